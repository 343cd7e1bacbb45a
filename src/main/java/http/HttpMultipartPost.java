/*
 * An AsyncTask that builds a multipart entity from the form parts and files, measures its total
 * length, and posts it with a default Apache HTTP client. It decodes the reply body with the given
 * charset. Progress and the reply reach the two optional callbacks on the UI thread.
 */
package http;

import android.os.AsyncTask;

import com.nd.sdp.imapp.fix.Hack;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.File;

/**
 * Posts files and form parts as multipart/form-data in the background, reporting the percentage
 * sent to CallBack and the server's answer to CallBackMsg.
 */
public class HttpMultipartPost extends AsyncTask<Void, Integer, String> {

    public interface CallBack {
        void update(Integer progress);
    }

    public interface CallBackMsg {
        void msg(String msg);
    }

    private final String url;
    private final String charset;
    private final String fileField;
    private final String[] filePaths;
    private final FormBodyPart[] params;
    private CallBack callBack;
    private CallBackMsg callBackMsg;
    /**
     * Set from the entity's length before sending begins, so the progress listener reads it only
     * after it is known.
     */
    private long totalSize;

    public HttpMultipartPost(String url, String charset, String fileField, String[] filePaths, FormBodyPart[] params) {
        this.url = url;
        this.charset = charset;
        this.fileField = fileField;
        this.filePaths = filePaths;
        this.params = params;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setCallBackMsg(CallBackMsg callBackMsg) {
        this.callBackMsg = callBackMsg;
    }

    public void execute() {
        // Runs with no arguments; like any AsyncTask, an instance can be executed only once.
        execute((Void[]) null);
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            NDMultiPartEntity entity = new NDMultiPartEntity(new NDMultiPartEntity.ProgressListener() {
                @Override
                public void transferred(long num) {
                    // Reports the percent of bytes sent: 512 of 2048 gives 25. A length of 0 or a
                    // negative (unknown) length reports 0.
                    publishProgress(totalSize > 0 ? (int) (num * 100 / totalSize) : 0);
                }
            });
            if (params != null) {
                for (FormBodyPart part : params) {
                    // Null entries in params are skipped.
                    if (part != null) {
                        entity.addPart(part);
                    }
                }
            }
            for (String path : filePaths) {
                // Every file goes under the same field name, in array order.
                entity.addPart(fileField, new FileBody(new File(path)));
            }
            totalSize = entity.getContentLength();
            HttpPost post = new HttpPost(url);
            post.setEntity(entity);
            HttpResponse response = new DefaultHttpClient().execute(post);
            return EntityUtils.toString(response.getEntity(), charset);
        } catch (Exception e) {
            // Any failure, a null filePaths array included, yields null, which CallBackMsg
            // receives as the message.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (callBack != null) {
            callBack.update(values[0]);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (callBackMsg != null) {
            callBackMsg.msg(result);
        }
    }
}
