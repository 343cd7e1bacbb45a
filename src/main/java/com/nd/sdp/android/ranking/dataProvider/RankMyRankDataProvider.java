/*
 * Serves the current user's ranking data to the key-value data provider framework under
 * MY_RANK_DATA_PROVIDER_NAME. getString answers at once from the default SharedPreferences, and
 * RankingMyRankProviderPresenter fetches fresh data at the same time. The fetch callback writes
 * the result back under the same hashed key and calls notifyChange. Entries are keyed through
 * getKeyMd5, so reads and writes meet only if both go through it. The numeric getters return null
 * and both upDate methods ignore their input.
 */
package com.nd.sdp.android.ranking.dataProvider;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.nd.sdp.android.ranking.presenter.RankingMyRankProviderPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

/**
 * 排行榜我的排行data provider
 * 获取我的排行
 */
public class RankMyRankDataProvider extends KvDataProviderBase {

    private static final String MY_RANK_DATA_PROVIDER_NAME = "com.nd.pbl.pblrankinglist";

    public RankMyRankDataProvider() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<String> getProviderFilter() {
        return null;
    }

    @Override
    public String getProviderName() {
        return MY_RANK_DATA_PROVIDER_NAME;
    }

    @Override
    public String getString(final String key) {
        final SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(AppFactory.instance().getApplicationContext());
        // Reads the cached value before the fetch starts; when nothing is stored under the hashed
        // key the result is the "" default.
        String value = pre.getString(getKeyMd5(key), "");
        RankingMyRankProviderPresenter presenter = new RankingMyRankProviderPresenter();
        // The method returns the value read above, so data from this fetch reaches callers only
        // through notifyChange and later getString calls.
        presenter.getProvidedRankData(key, new StarCallBack<String>() {
            {
                // never runs; only keeps a reference to Hack
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(String string) {
                //存储
                SharedPreferences.Editor editor = pre.edit();
                // Stored under the same hashed key that getString reads, so the next call returns
                // this result.
                editor.putString(getKeyMd5(key), string.toString());
                editor.commit();
                //产生变化
                RankMyRankDataProvider.this.notifyChange(key, string.toString());
            }

        });
        return value;
    }

    @Override
    public void upDate(String key, String value) {
    }

    @Override
    public void upDate(Map<String, String> userKeysValues) {

    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {
        return null;
    }

    private String getKeyMd5(String key) {
        String stringMd5 = "";
        try {
            // Hashes the UTF-8 bytes of the key and writes each byte as two lowercase hex digits,
            // which gives a 32-character preference name.
            MessageDigest digester = MessageDigest.getInstance("MD5");
            byte[] bytesMd5 = digester.digest(key.getBytes("UTF-8"));
            StringBuilder hexString = new StringBuilder(bytesMd5.length * 2);
            for (byte b : bytesMd5) {
                // Pads bytes below 0x10, so byte 0x0a becomes "0a" and not "a"; without this,
                // digests would vary in length and two keys could map to the same name.
                if ((b & 0xFF) < 0x10)
                    hexString.append("0");
                hexString.append(Integer.toHexString(b & 0xFF));
            }
            stringMd5 = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 or UTF-8 is unavailable, the raw key becomes the preference name, and reads
            // and writes still agree.
            stringMd5 = key;
        } catch (UnsupportedEncodingException e) {
            stringMd5 = key;
        }
        return stringMd5;
    }
}
