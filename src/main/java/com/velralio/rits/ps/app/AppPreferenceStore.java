/*
 * Persists the app's settings in the default SharedPreferences of the first Context handed to
 * getPreferences, which every other method goes through. Simple settings sit under one key each,
 * with a typed getter that falls back to a FileSource default and a setter that commits at once.
 * Print defaults are written and read as a group of twelve string keys. The job-setting and flag
 * maps are Java-serialized, Base64-encoded and kept as one string each. Callers reach the instance
 * methods through getInstance, and the first-run flag has static helpers that use the same
 * instance.
 */
package com.velralio.rits.ps.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.util.Log;

import app.codec.base64.Base64;

import com.velralio.rits.ps.app.bean.FileSource;
import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.bean.PreferenceKeys;
import com.velralio.rits.ps.app.bean.PrintSetting;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.regex.Pattern;

public class AppPreferenceStore {

    /**
     * Created on the first getInstance call and returned by every later one; no other code here
     * assigns it.
     */
    private static AppPreferenceStore instance;
    
    /**
     * Static, so all instances share it; getPreferences fills it once and it is then kept for the
     * life of the process, whatever Context later calls pass.
     */
    private static SharedPreferences prefs;

    /**
     * Log tag for the warnings written when a stored object cannot be read back, and for the
     * print-defaults save.
     */
    private static String TAG = "MyPreferenceManager";

    /**
     * Creates the single instance lazily; the constructor takes no Context, so the preferences are
     * bound later by getPreferences.
     */
    public static AppPreferenceStore getInstance() {
        if (instance == null) {
            instance = new AppPreferenceStore();
        }
        return instance;
    }
    
    /**
     * Serializes obj into an in-memory buffer that starts at 3000 bytes and grows as needed,
     * Base64-encodes the bytes, stores the text under key and returns the commit result. obj and
     * everything it references must be Serializable for writeObject to succeed; readObject
     * reverses these steps for the same key.
     */
    private boolean saveObject(Context ctx, Object obj, String key) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            // ObjectOutputStream need to close before getBytes
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Base64 output is ASCII, so turning the bytes into a String with the platform charset
        // keeps them intact for decoding later.
        String oAuthString = new String(Base64.encode(baos.toByteArray()));
        SharedPreferences pref = this.getPreferences(ctx);
        Editor editor = pref.edit();
        editor.putString(key, oAuthString);
        // commit writes synchronously and reports success, which saveJobSettings and saveFlagMap
        // hand back to their callers.
        return editor.commit();
    }

    /**
     * The flag is stored exactly as passed, so a caller marks the first run as finished by passing
     * true; isFirstRunDone reads the same key.
     */
    public static void setFirstRunDone(Context ctx, boolean isFirst) {
        Editor editor = AppPreferenceStore.getInstance().getPreferences(ctx).edit();
        editor.putBoolean(PreferenceKeys.FIRST_RUN_DONE, isFirst);
        editor.commit();
    }

    /**
     * Loads the string saved by saveObject under key, Base64-decodes it and deserializes one
     * object. If the text is not a valid serialized stream or names a class that cannot be loaded,
     * a warning is logged and null is returned, so every caller must cope with null.
     */
    private Object readObject(Context ctx, String key) {
        SharedPreferences pref = getPreferences(ctx);
        String oAuthString = pref.getString(key, "");
        if (oAuthString == null) {
            return null;
        }
        byte[] bytes = Base64.decode(oAuthString.getBytes());
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(bais);
            // The object comes back with its stored runtime type, and callers cast it to the map
            // type they expect without a check.
            return ois.readObject();
        } catch (StreamCorruptedException e) {
            // This catch has to come before the IOException one because StreamCorruptedException
            // is its subclass; swapping them would not compile.
            Log.w(TAG, "StreamCorruptedException when readObjectFromShared");
            return null;
        } catch (IOException e1) {
            Log.w(TAG, "IOException when readObjectFromShared");
            return null;
        } catch (ClassNotFoundException e3) {
            Log.w(TAG, "ClassNotFoundException when readObjectFromShared");
            return null;
        } finally {
            // The finally block closes the stream after the return value or null has been chosen,
            // on every path where the stream was opened.
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e2) {
                    Log.w(TAG, "IOException when readObjectFromShared");
                }
            }
        }
    }

    /**
     * Returns false until setFirstRunDone has stored true, including when the key has never been
     * written.
     */
    public static boolean isFirstRunDone(Context ctx) {
        SharedPreferences pref = AppPreferenceStore.getInstance().getPreferences(ctx);
        return pref.getBoolean(PreferenceKeys.FIRST_RUN_DONE, false);
    }

    public boolean isDebugEnabled(Context ctx) {
        SharedPreferences pref = getPreferences(ctx);
        return pref.getBoolean(PreferenceKeys.DEBUG_ENABLED, false);
    }

    /**
     * Like the other getters here, this returns the stored value, or the FileSource default when
     * the key is absent; Android throws ClassCastException if a value of another type was stored
     * under the key.
     */
    public String getRemotePath(Context ctx) {
        SharedPreferences pref = getPreferences(ctx);
        return pref.getString(PreferenceKeys.REMOTE_PATH, FileSource.DEFAULT_STRING);
    }

    public String getCertPath(Context ctx) {
        SharedPreferences pref = getPreferences(ctx);
        return pref.getString(PreferenceKeys.CERT_PATH, FileSource.DEFAULT_CERT_PATH);
    }

    public String getKeyPath(Context ctx) {
        SharedPreferences pref = getPreferences(ctx);
        return pref.getString(PreferenceKeys.KEY_PATH, FileSource.DEFAULT_KEY_PATH);
    }
    
    public String getPrimaryHost(Context ctx) {
        SharedPreferences pref = getPreferences(ctx);
        return pref.getString(PreferenceKeys.PRIMARY_HOST, FileSource.DEFAULT_STRING);
    }

    public String getSecondaryHost(Context ctx) {
        SharedPreferences pref = getPreferences(ctx);
        return pref.getString(PreferenceKeys.SECONDARY_HOST, FileSource.DEFAULT_STRING);
    }

    public String getTertiaryHost(Context ctx) {
        SharedPreferences pref = getPreferences(ctx);
        return pref.getString(PreferenceKeys.TERTIARY_HOST, FileSource.DEFAULT_STRING);
    }

    public String getLocale(Context ctx) {
        SharedPreferences pref = getPreferences(ctx);
        return pref.getString(PreferenceKeys.LOCALE, FileSource.DEFAULT_LOCALE);
    }

    public String getTitle(Context ctx) {
        SharedPreferences pref = getPreferences(ctx);
        return pref.getString(PreferenceKeys.TITLE, FileSource.DEFAULT_STRING);
    }

    public String getLanguage(Context ctx) {
        SharedPreferences pref = getPreferences(ctx);
        return pref.getString(PreferenceKeys.LANGUAGE, FileSource.DEFAULT_LANGUAGE);
    }

    /**
     * Defaults to true when never set, whereas isDebugEnabled and isFlagM have a literal default
     * of false.
     */
    public boolean isAutoSelect(Context ctx) {
        SharedPreferences pref = getPreferences(ctx);
        return pref.getBoolean(PreferenceKeys.AUTO_SELECT, true);
    }

    /**
     * Reads the OPTION_ENABLED key and reports false when it was never written.
     */
    public boolean isFlagM(Context ctx) {
        SharedPreferences pref = getPreferences(ctx);
        return pref.getBoolean(PreferenceKeys.OPTION_ENABLED, false);
    }

    public String getTokenType(Context ctx) {
        SharedPreferences pref = getPreferences(ctx);
        return pref.getString(PreferenceKeys.TOKEN_TYPE, FileSource.DEFAULT_TOKEN_TYPE);
    }

    public boolean isSecure(Context ctx) {
        SharedPreferences pref = getPreferences(ctx);
        return pref.getBoolean(PreferenceKeys.SECURE, FileSource.DEFAULT_SECURE);
    }

    public boolean isPrintJobSharing(Context ctx) {
        SharedPreferences pref = getPreferences(ctx);
        return pref.getBoolean(PreferenceKeys.PRINT_JOB_SHARING, FileSource.DEFAULT_PRINT_JOB_SHARING);
    }

    /**
     * Reads FEATURE_ENABLED, the key setFeatureEnabled writes, and falls back to
     * FileSource.DEFAULT_FEATURE_ENABLED.
     */
    public boolean isEnabledD(Context ctx) {
        SharedPreferences pref = getPreferences(ctx);
        return pref.getBoolean(PreferenceKeys.FEATURE_ENABLED, FileSource.DEFAULT_FEATURE_ENABLED);
    }

    public String getHostName(Context ctx) {
        SharedPreferences pref = getPreferences(ctx);
        return pref.getString(PreferenceKeys.HOST_NAME, FileSource.DEFAULT_HOST_NAME);
    }
    
    public boolean isNotifyEnabled(Context ctx) {
        SharedPreferences pref = getPreferences(ctx);
        return pref.getBoolean(PreferenceKeys.NOTIFY_ENABLED, FileSource.DEFAULT_NOTIFY_ENABLED);
    }

    public String getServerUrl(Context ctx) {
        SharedPreferences pref = getPreferences(ctx);
        return pref.getString(PreferenceKeys.SERVER_URL, FileSource.DEFAULT_SERVER_URL);
    }

    /**
     * Each setter opens its own editor and commits at once, so every call is a separate
     * synchronous write and its result is dropped. Android treats a null value in putString as
     * removing the key, so the matching getter then returns its default.
     */
    public void setLanguage(Context ctx, String language) {
        SharedPreferences pref = getPreferences(ctx);
        Editor editor = pref.edit();
        editor.putString(PreferenceKeys.LANGUAGE, language);
        editor.commit();
    }

    public void setTitle(Context ctx, String title) {
        SharedPreferences pref = getPreferences(ctx);
        Editor editor = pref.edit();
        editor.putString(PreferenceKeys.TITLE, title);
        editor.commit();
    }

    public void setRemotePath(Context ctx, String remotePath) {
        SharedPreferences pref = getPreferences(ctx);
        Editor editor = pref.edit();
        editor.putString(PreferenceKeys.REMOTE_PATH, remotePath);
        editor.commit();
    }

    public void setPrimaryHost(Context ctx, String primaryHost) {
        SharedPreferences pref = getPreferences(ctx);
        Editor editor = pref.edit();
        editor.putString(PreferenceKeys.PRIMARY_HOST, primaryHost);
        editor.commit();
    }

    public void setSecondaryHost(Context ctx, String secondaryHost) {
        SharedPreferences pref = getPreferences(ctx);
        Editor editor = pref.edit();
        editor.putString(PreferenceKeys.SECONDARY_HOST, secondaryHost);
        editor.commit();
    }

    public void setTertiaryHost(Context ctx, String tertiaryHost) {
        SharedPreferences pref = getPreferences(ctx);
        Editor editor = pref.edit();
        editor.putString(PreferenceKeys.TERTIARY_HOST, tertiaryHost);
        editor.commit();
    }

    /**
     * Writes all twelve print fields through one editor and one commit, so they are applied
     * together; each value comes from the matching PrintSetting getter.
     */
    public void setPrintDefaultSetting(Context ctx, PrintSetting ps) {
        Log.i(TAG, "setPrintDefaultSetting");
        SharedPreferences pref = getPreferences(ctx);
        Editor editor = pref.edit();
        editor.putString(PreferenceKeys.PRINT_COPIES, ps.getPrintCopies());
        editor.putString(PreferenceKeys.PRINT_JOB_TYPE, ps.getPrintJobType());
        editor.putString(PreferenceKeys.PRINT_LAYOUT, ps.getPrintLayout());
        editor.putString(PreferenceKeys.PRINT_LOCK_PASSWORD, ps.getPrintLockPassword());
        editor.putString(PreferenceKeys.PRINT_LOCK_USER_ID, ps.getPrintLockUserId());
        editor.putString(PreferenceKeys.PRINT_SIDE, ps.getPrintSide());
        editor.putString(PreferenceKeys.PRINT_FORMAT, ps.getPrintFormat());
        editor.putString(PreferenceKeys.PRINT_USER_CODE, ps.getPrintUserCode());
        editor.putString(PreferenceKeys.PRINT_PAPER_SIZE, ps.getPrintPaperSize());
        editor.putString(PreferenceKeys.PRINT_RANGE_TYPE, ps.getPrintRangeType());
        // The range setting is stored in its string form and restored with
        // setPrintRangeSettingString in getPrintDefaultSetting.
        editor.putString(PreferenceKeys.PRINT_RANGE_SETTING, ps.getPrintRangeSettingString());
        editor.putString(PreferenceKeys.PRINT_FIT_SIZE, ps.getPrintFitSize());
        editor.commit();
    }

    /**
     * Builds a new PrintSetting from the twelve keys written by setPrintDefaultSetting. Any key
     * never saved takes its FileSource default, so before the first save the result holds only
     * defaults.
     */
    public PrintSetting getPrintDefaultSetting(Context ctx) {
        SharedPreferences pref = getPreferences(ctx);
        PrintSetting ps = new PrintSetting();
        ps.setPrintCopies(pref.getString(PreferenceKeys.PRINT_COPIES, FileSource.DEFAULT_PRINT_COPIES));
        ps.setPrintJobType(pref.getString(PreferenceKeys.PRINT_JOB_TYPE, FileSource.DEFAULT_PRINT_JOB_TYPE));
        ps.setPrintLayout(pref.getString(PreferenceKeys.PRINT_LAYOUT, FileSource.DEFAULT_PRINT_LAYOUT));
        ps.setPrintLockPassword(pref.getString(PreferenceKeys.PRINT_LOCK_PASSWORD, FileSource.DEFAULT_PRINT_LOCK_PASSWORD));
        ps.setPrintLockUserId(pref.getString(PreferenceKeys.PRINT_LOCK_USER_ID, FileSource.DEFAULT_PRINT_LOCK_USER_ID));
        ps.setPrintSide(pref.getString(PreferenceKeys.PRINT_SIDE, FileSource.DEFAULT_PRINT_SIDE));
        ps.setPrintFormat(pref.getString(PreferenceKeys.PRINT_FORMAT, FileSource.DEFAULT_PRINT_FORMAT));
        ps.setPrintUserCode(pref.getString(PreferenceKeys.PRINT_USER_CODE, FileSource.DEFAULT_PRINT_USER_CODE));
        ps.setPrintPaperSize(pref.getString(PreferenceKeys.PRINT_PAPER_SIZE, FileSource.DEFAULT_PRINT_PAPER_SIZE));
        ps.setPrintRangeType(pref.getString(PreferenceKeys.PRINT_RANGE_TYPE, FileSource.DEFAULT_PRINT_RANGE_TYPE));
        ps.setPrintRangeSettingString(pref.getString(PreferenceKeys.PRINT_RANGE_SETTING, FileSource.DEFAULT_PRINT_RANGE_SETTING));
        ps.setPrintFitSize(pref.getString(PreferenceKeys.PRINT_FIT_SIZE, FileSource.DEFAULT_PRINT_FIT_SIZE));
        return ps;
    }

    /**
     * Stores the whole map as one serialized string and replaces any earlier map; a null map is
     * written as a null reference and reads back as null.
     */
    public boolean saveJobSettings(Context ctx, HashMap<String, JobSetting> map) {
        return this.saveObject(ctx, map, PreferenceKeys.JOB_SETTINGS);
    }

    /**
     * Returns null when nothing readable is stored under the key, for example before the first
     * saveJobSettings call, so callers must check for null, unlike with getFlagMap.
     */
    public HashMap<String, JobSetting> getJobSettingMap(Context ctx) {
        return (HashMap<String, JobSetting>) this.readObject(ctx, PreferenceKeys.JOB_SETTINGS);
    }
    
    /**
     * A null map is swapped for an empty one before saving, so the stored value is a map and not a
     * null reference.
     */
    public boolean saveFlagMap(Context ctx, HashMap<String, Boolean> map) {
        if (map == null) {
            map = new HashMap<String, Boolean>();
        }
        return this.saveObject(ctx, map, PreferenceKeys.FLAG_MAP);
    }

    /**
     * Restores the flag map and substitutes an empty map when the stored value is missing or
     * unreadable, so it never returns null.
     */
    public HashMap<String, Boolean> getFlagMap(Context ctx) {
        HashMap<String, Boolean> hash = (HashMap<String, Boolean>) this.readObject(ctx,
                PreferenceKeys.FLAG_MAP);
        if (hash == null) {
            hash = new HashMap<String, Boolean>();
        }
        // Writes the map straight back on every call. On the first call with nothing stored this
        // saves an empty map, and later calls rewrite the same contents.
        saveFlagMap(ctx, hash);
        return hash;
    }

    public String getAccountName(Context ctx) {
        SharedPreferences pref = getPreferences(ctx);
        return pref.getString(PreferenceKeys.ACCOUNT_NAME, FileSource.DEFAULT_ACCOUNT_NAME);
    }

    public String getAccountPassword(Context ctx) {
        SharedPreferences pref = getPreferences(ctx);
        return pref.getString(PreferenceKeys.ACCOUNT_PASSWORD, FileSource.DEFAULT_ACCOUNT_PASSWORD);
    }

    /**
     * An empty stored name also falls back: if the key holds an empty string, the method returns
     * FileSource.DEFAULT_DEVICE_NAME instead.
     */
    public String getDeviceName(Context ctx) {
        SharedPreferences pref = getPreferences(ctx);
        String name = pref.getString(PreferenceKeys.DEVICE_NAME, FileSource.DEFAULT_DEVICE_NAME);
        if (name == null || name.length() == 0) {
            name = FileSource.DEFAULT_DEVICE_NAME;
        }
        return name;
    }

    public void setNotifyEnabled(Context ctx, boolean enabled) {
        SharedPreferences pref = getPreferences(ctx);
        Editor editor = pref.edit();
        editor.putBoolean(PreferenceKeys.NOTIFY_ENABLED, enabled);
        editor.commit();
    }

    /**
     * The path stored here is read back by getSafeFileName, which strips characters from it.
     */
    public void setLogPath(Context ctx, String path) {
        SharedPreferences pref = getPreferences(ctx);
        Editor editor = pref.edit();
        editor.putString(PreferenceKeys.LOG_PATH, path);
        editor.commit();
    }

    public void setPrinterAddress(Context ctx, String address) {
        SharedPreferences pref = getPreferences(ctx);
        Editor editor = pref.edit();
        editor.putString(PreferenceKeys.PRINTER_ADDRESS, address);
        editor.commit();
    }

    public void setDeviceName(Context ctx, String deviceName) {
        SharedPreferences pref = getPreferences(ctx);
        Editor editor = pref.edit();
        editor.putString(PreferenceKeys.DEVICE_NAME, deviceName);
        editor.commit();
    }

    public void setUserId(Context ctx, String uid) {
        SharedPreferences pref = getPreferences(ctx);
        Editor editor = pref.edit();
        editor.putString(PreferenceKeys.USER_ID, uid);
        editor.commit();
    }

    public void setPassword(Context ctx, String pw) {
        SharedPreferences pref = getPreferences(ctx);
        Editor editor = pref.edit();
        editor.putString(PreferenceKeys.PASSWORD, pw);
        editor.commit();
    }

    public void setFeatureEnabled(Context ctx, boolean enabled) {
        SharedPreferences pref = getPreferences(ctx);
        Editor editor = pref.edit();
        editor.putBoolean(PreferenceKeys.FEATURE_ENABLED, enabled);
        editor.commit();
    }

    public void setDomain(Context ctx, String domain) {
        SharedPreferences pref = getPreferences(ctx);
        Editor editor = pref.edit();
        editor.putString(PreferenceKeys.DOMAIN, domain);
        editor.commit();
    }

    public void setToken(Context ctx, String token) {
        SharedPreferences pref = getPreferences(ctx);
        Editor editor = pref.edit();
        editor.putString(PreferenceKeys.TOKEN, token);
        editor.commit();
    }

    public void setServerUrl(Context ctx, String serverUrl) {
        SharedPreferences pref = getPreferences(ctx);
        Editor editor = pref.edit();
        editor.putString(PreferenceKeys.SERVER_URL, serverUrl);
        editor.commit();
    }

    public void setHostName(Context ctx, String hostName) {
        SharedPreferences pref = getPreferences(ctx);
        Editor editor = pref.edit();
        editor.putString(PreferenceKeys.HOST_NAME, hostName);
        editor.commit();
    }

    public String getToken(Context ctx) {
        SharedPreferences pref = getPreferences(ctx);
        return pref.getString(PreferenceKeys.TOKEN, FileSource.DEFAULT_TOKEN);
    }

    public String getDomain(Context ctx) {
        SharedPreferences pref = getPreferences(ctx);
        return pref.getString(PreferenceKeys.DOMAIN, FileSource.DEFAULT_DOMAIN);
    }

    public String getPassword(Context ctx) {
        SharedPreferences pref = getPreferences(ctx);
        return pref.getString(PreferenceKeys.PASSWORD, FileSource.DEFAULT_PASSWORD);
    }

    public String getUserId(Context ctx) {
        SharedPreferences pref = getPreferences(ctx);
        return pref.getString(PreferenceKeys.USER_ID, FileSource.DEFAULT_USER_ID);
    }

    /**
     * Reads the stored log path, or FileSource.DEFAULT_LOG_PATH, keeps only the characters the
     * pattern allows and then trims spaces at both ends.
     */
    public String getSafeFileName(Context ctx) {
        SharedPreferences pref = getPreferences(ctx);
        String result = pref.getString(PreferenceKeys.LOG_PATH, FileSource.DEFAULT_LOG_PATH);
        // The pattern drops every character except word characters, digits, dot, at sign, space,
        // ampersand, hyphen and underscore. For example, " my/log?.txt " loses the slash and the
        // question mark to give " mylog.txt ", and trim returns "mylog.txt".
        return Pattern.compile("[^\\w\\d.@ &\\-_]").matcher(result).replaceAll("").trim();
    }

    public String getPrinterAddress(Context ctx) {
        SharedPreferences pref = getPreferences(ctx);
        return pref.getString(PreferenceKeys.PRINTER_ADDRESS, FileSource.DEFAULT_PRINTER_ADDRESS);
    }

    /**
     * The first call fixes which preferences are used, taking the default preferences of the
     * Context it receives; later calls return the cached object and ignore their ctx.
     */
    public SharedPreferences getPreferences(Context ctx) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        }
        return prefs;
    }

}
