/*
 * Reads an Animate.xml description from a resource directory and turns it into an
 * InteractionResource. parse opens the file through getXmlConfig, walks it with a pull parser, and
 * fills the resource as tags arrive. The Animate element sets type and size, plus frame counts for
 * the picture type. A gif element sets one GIF path, and each frame element appends one image
 * path. Any I/O or XML parsing error makes parse return null.
 */
package com.nd.player.xml;

import android.util.Xml;

import com.nd.player.bean.InteractionResource;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class InteractionSrcParser {
	
	public InteractionSrcParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
	}

	/**
	 * Has a leading slash, so callers pass a directory without a trailing separator, e.g.
	 * "/sdcard/anim" becomes "/sdcard/anim/Animate.xml".
	 */
	public static final String NAME_XMLCONFIG = "/Animate.xml";
		
	public static final String TYPE_GIF = "gif";
	public static final String TYPE_IMG = "pics";
	
	private static final String TAG_GIF = "gif";
    private static final String TAG_FRAME = "frame";
	private static final String TAG_PARENT = "Animate";
	private static final String TAG_TYPE = "type";
	private static final String TAG_WIDTH = "width";
	private static final String TAG_HEIGHT = "height";
	private static final String TAG_FILENAME = "filename";
	private static final String TAG_SECONDFRAMES = "secondframes";
	private static final String TAG_FRAMES = "frames";
	
	/**
	 * A missing file raises FileNotFoundException, which is an IOException, and parse turns that
	 * into a null result.
	 */
	private InputStream getXmlConfig(String srcpath) throws IOException {
		InputStream xmlInputStream = null;

		// 获取xml文件的路径
		String path = srcpath + NAME_XMLCONFIG;
		File file = new File(path);
		xmlInputStream = new FileInputStream(file);
		return xmlInputStream;
	}
	
	
	public InteractionResource parse(String path){
		
		try {
			
			InputStream xmlconfig = getXmlConfig(path);
		
			if(xmlconfig == null)return null;
			
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(xmlconfig, "UTF-8");
			
			InteractionResource interactionResource = new InteractionResource();
			
			// The list is attached before parsing so frame tags can append to it through
			// getImgSrc(); a file with no frame elements leaves it empty rather than null.
			ArrayList<String> imgSrcArrayList = new ArrayList<String>();
			interactionResource.setImgSrc(imgSrcArrayList);
	    
	    
	    
			// Each pass handles the current event and then advances with next() at the bottom;
			// only START_TAG events are acted on, so end tags and text are skipped.
			while(parser.getEventType() != XmlPullParser.END_DOCUMENT){
			    switch (parser.getEventType()) {

			    case XmlPullParser.START_TAG:
				 	    String tagName = parser.getName(); 

					    if (TAG_PARENT.equals(tagName)) {
						    
						    String type = parser.getAttributeValue(null, TAG_TYPE);
						    String widthStr = parser.getAttributeValue(null, TAG_WIDTH);
						    String heightStr = parser.getAttributeValue(null, TAG_HEIGHT);					
						    // A missing width or height becomes 0; a present but non-numeric value
						    // throws NumberFormatException, which is not caught here and reaches
						    // the caller.
						    int width = (widthStr==null) ? 0 : Integer.parseInt(parser.getAttributeValue(null, TAG_WIDTH));
						    int height = (heightStr==null) ? 0 : Integer.parseInt(parser.getAttributeValue(null, TAG_HEIGHT));
						    
						    interactionResource.setType(type);
						    interactionResource.setWidth(width);
						    interactionResource.setHeight(height);
						    
						    // 图片状态情况下，需额外获取2个属性need to get two more args
						    if (TYPE_IMG.equals(type)) {
						    	
						    	// Only the "pics" type reads these two counts; for any other type
						    	// their setters are not called here.
						    	String secframesStr = parser.getAttributeValue(null, TAG_SECONDFRAMES);
						    	String framesStr = parser.getAttributeValue(null, TAG_FRAMES);
							    int secondframes = (secframesStr==null) ? 0 : Integer.parseInt(parser.getAttributeValue(null, TAG_SECONDFRAMES));
							    int frames = (framesStr==null) ? 0 :Integer.parseInt(parser.getAttributeValue(null, TAG_FRAMES));
							    
							    interactionResource. setSecongFrames(secondframes);
							    interactionResource.setFrames(frames);
						    }

					    }
					    else if (TAG_GIF.equals(tagName)) {
					    	//gif格式下图片路径
						    String filename = parser.getAttributeValue(null, TAG_FILENAME);
						    // Filenames resolve against the same directory, e.g. "a.gif" under
						    // "/sdcard/anim" gives "/sdcard/anim/a.gif"; a later gif element
						    // overwrites an earlier one.
						    String gifSource = path + File.separator + filename;
						    interactionResource.setGifSrc(gifSource);
					    }
					    else if (TAG_FRAME.equals(tagName)) {
						    String filename = parser.getAttributeValue(null, TAG_FILENAME);
						    String framePath = path + File.separator + filename;
						    // Frames are kept in document order, one entry per frame element,
						    // duplicates included.
						    interactionResource.getImgSrc().add(framePath);
					    }
					    break;
			     }
					
			    parser.next();
			}
			
			if (xmlconfig != null) {
			    xmlconfig.close();
			}
			
			return interactionResource;
			
		} catch (IOException e) {
		    e.printStackTrace();
			return null;
		} catch (XmlPullParserException e) {
		    e.printStackTrace();
			return null;
		}
	}
	
	
	

}
