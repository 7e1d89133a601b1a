/*
 * Static helpers for a push client: a persisted random report key, conversion of Thrift objects to
 * and from bytes, a status value built by adding flags, moving files between external storage
 * folders under per-file locks, JSON strings built from string maps, AES key bytes, and building
 * and sending a bind packet. The class keeps no fields, so the helpers share no state of their
 * own. The report key lives in shared preferences, with reads and writes synchronized on the
 * ClientReportStore instance. serialize returns null on failure, while deserialize rethrows every
 * failure unchecked.
 */
package app.notify;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileLock;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import config.ConfigManager;
import log.Log2;
import push.PowerUtils;
import push.PushConnection;
import util.IdentityUtils;

public class PushUtils {
    /**
     * Returns the stored report key. On first use it generates a 20-character random key and
     * commits it. Any Throwable while reading leaves the key empty, which also leads to a new key
     * being generated and stored.
     */
    public static String getClientReportKey(Context context) {
        ClientReportStore store = ClientReportStore.getInstance(context);
        String key = "";
        synchronized (store) {
            try {
                key = store.context.getSharedPreferences("sp_client_report_status", 4).getString("sp_client_report_key", "");
            } catch (Throwable ignore) {
            }
        }
        // first use: generate a key and store it
        if (TextUtils.isEmpty(key)) {
            key = IdentityUtils.generateRandomString(20);
            ClientReportStore writer = ClientReportStore.getInstance(context);
            synchronized (writer) {
                SharedPreferences.Editor editor = writer.context.getSharedPreferences("sp_client_report_status", 4).edit();
                editor.putString("sp_client_report_key", key);
                // commit writes synchronously, so the new key is persisted before it is returned.
                editor.commit();
            }
        }
        return key;
    }

    /**
     * Fills object from buf. A null buf raises ThriftException. A non-empty buf caps the
     * protocol's read size at its length, while an empty one leaves the limit unchecked. Every
     * failure, checked or not, is rethrown as is through sneakyThrow, so callers can receive a
     * ThriftException that the signature does not declare.
     */
    public static <T extends ThriftMessage<T, ?>> void deserialize(T object, byte[] buf) {
        try {
            if (buf == null) {
                throw new ThriftException("the message byte is empty.");
            }
            int len = buf.length;
            MemoryBuffer memoryBuffer = new MemoryBuffer();
            ThriftProtocol thriftProtocol = new BinaryProtocol(memoryBuffer, true, true);
            if (len != 0) {
                thriftProtocol.sizeLimit = len;
                thriftProtocol.checkLimit = true;
            }
            // The memory buffer reads the caller's array itself, from index 0 up to its length.
            memoryBuffer.buffer = buf;
            memoryBuffer.position = 0;
            memoryBuffer.limit = buf.length;
            object.read(thriftProtocol);
        } catch (Throwable thrown) {
            // sneakyThrow throws before returning; the throw statement only ends this path for the
            // language.
            throw sneakyThrow(thrown);
        }
    }

    // bits: status code, charging (4), keyguard locked (8), power save (16)
    public static short getBatteryFlags(Context context, ReportConfig reportConfig) {
        short object = (short)0;
        int n = IdentityUtils.queryStatus(context, reportConfig.packageName, false).getCode();
        object = (short)(object + n);
        boolean extra = false;
        Intent receiver = null;
        IntentFilter intentDump = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        try {
            // Registering a null receiver for this sticky broadcast returns the last battery
            // intent without subscribing; if this fails, the intent stays null and the charging
            // flag stays clear.
            receiver = context.registerReceiver(null, intentDump);
        }
        catch (Exception ignore) {
        }
        if (receiver != null) {
            n = receiver.getIntExtra("status", -1);
            // 2 = charging, 5 = full
            extra = n == 2 || n == 5;
        }
        object = (short)(object + (extra ? (short)4 : (short)0));
        boolean down = false;
        try {
            KeyguardManager downExc = (KeyguardManager)context.getSystemService("keyguard");
            // If the keyguard service lookup or the call throws, the exception is logged and the
            // locked flag stays clear.
            down = downExc.inKeyguardRestrictedInputMode();
        }
        catch (Exception e) {
            Log2.logException(e);
        }
        object = (short)(object + (down ? (short)8 : (short)0));
        object += PowerUtils.isPowerSaveMode(context) ? (short) 16 : (short) 0;
        return object;
    }

    /**
     * Moves each file accepted by TransferFileFilter from external folder str to external folder
     * str2, adding the current milliseconds to each target name, so a.log becomes a.log followed
     * by that number. Returns early when either folder is unavailable. A missing source folder is
     * created, and nothing is moved on that call.
     */
    public static void transferLockedFiles(Context context, String str, String str2) {
        File targetDir = context.getExternalFilesDir(str2);
        if (targetDir == null) {
            return;
        }
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        File sourceDir = context.getExternalFilesDir(str);
        if (sourceDir == null) {
            return;
        }
        if (!sourceDir.exists()) {
            sourceDir.mkdirs();
            return;
        }
        File[] files = sourceDir.listFiles(new TransferFileFilter());
        if (files == null || files.length <= 0) {
            return;
        }
        // One timestamp is taken for the whole batch, so every file moved in a call gets the same
        // suffix.
        long currentTimeMillis = System.currentTimeMillis();
        FileLock lock = null;
        RandomAccessFile lockFile = null;
        File lockPath = null;
        for (File file : files) {
            try {
                if (file == null || TextUtils.isEmpty(file.getAbsolutePath())) {
                    continue;
                }
                // each file is moved while holding a lock on its ".lock" companion
                lockPath = new File(file.getAbsolutePath() + ".lock");
                MessageListener.ensureFile(lockPath);
                lockFile = new RandomAccessFile(lockPath, "rw");
                // lock() blocks until the lock on this file's companion can be acquired.
                lock = lockFile.getChannel().lock();
                File target = new File(targetDir.getAbsolutePath() + File.separator + file.getName() + currentTimeMillis);
                try {
                    MessageListener.copyFile(file, target);
                } catch (IOException e) {
                    e.printStackTrace();
                    // When the copy fails, both the source and the partial target are deleted, so
                    // the file is dropped rather than kept for a retry.
                    file.delete();
                    target.delete();
                }
                // The source is deleted once the copy step ends, whether or not the copy
                // succeeded.
                file.delete();
            } catch (Exception e) {
                Log2.logException(e);
            } finally {
                // The cleanup runs even when locking or copying throws: it releases the lock,
                // closes the companion file and deletes it.
                if (lock != null && lock.isValid()) {
                    try {
                        lock.release();
                    } catch (IOException e) {
                        Log2.logException(e);
                    }
                }
                if (lockFile != null) {
                    try {
                        lockFile.close();
                    } catch (Exception ignore) {
                    }
                }
                if (lockPath != null) {
                    lockPath.delete();
                }
            }
        }
    }

    /**
     * Writes object into a fresh byte stream and returns its bytes. A null object gives null. A
     * ThriftException while writing is logged and also gives null, while other runtime exceptions
     * propagate.
     */
    public static <T extends ThriftMessage<T, ?>> byte[] serialize(T object) {
        if (object == null) {
            return null;
        }
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            StreamTransport transport = new StreamTransport(stream);
            ThriftProtocol protocol = new ThriftProtocol(transport, false, true);
            stream.reset();
            object.write(protocol);
            return stream.toByteArray();
        } catch (ThriftException e) {
            Log2.error("convertThriftObjectToBytes catch TException.", e);
            return null;
        }
    }

    /**
     * Encodes the bytes from IdentityUtils.toBytes; base64Decode passes the same flag to Base64.
     */
    public static String base64Encode(String str) {
        return Base64.encodeToString(IdentityUtils.toBytes(str), 2);
    }

    /**
     * A null map gives an empty string, not "{}". A key with a null value ends up absent, because
     * JSONObject.put with a null value removes the key. A JSONException stops the loop, and the
     * entries added before it are still returned.
     */
    public static String mapToJson(HashMap<String, String> map) {
        if (map == null) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        Set<String> keys = map.keySet();
        try {
            for (String key : keys) {
                jsonObject.put(key, map.get(key));
            }
        } catch (JSONException e) {
            Log2.logException(e);
        }
        return jsonObject.toString();
    }

    /**
     * Takes the first 16 bytes of the hash, padding with zeros if the hash is shorter, then
     * overwrites the first and last bytes.
     */
    public static byte[] buildAesKey(String aesKey) {
        byte[] hash = CryptoUtils.hashBytes(aesKey);
        byte[] bytes = Arrays.copyOf(hash, 16);
        // key starts with 'D' and ends with 'T'
        bytes[0] = 68;
        bytes[bytes.length - 1] = 84;
        return bytes;
    }

    public static String base64Decode(String str) {
        return IdentityUtils.bytesToString(Base64.decode(str, 2));
    }

    /**
     * A null map gives "{}". Otherwise event_type and description are always present, and a
     * missing entry becomes the text "null" through string concatenation. With awake_info, seven
     * more fields are copied from its JSON under new keys, each as "null" when absent, because opt
     * returns null and String.valueOf turns that into "null". Invalid awake_info JSON is logged,
     * and only the two base fields are returned.
     */
    public static String buildAwakeInfo(HashMap<String, String> map) {
        HashMap<String, String> b = new HashMap<String, String>();
        if (null == map) {
            return mapToJson(b);
        }
        b.put("event_type", "" + map.get("event_type"));
        b.put("description", "" + map.get("description"));
        String obj = map.get("awake_info");
        if (TextUtils.isEmpty(obj)) {
            return mapToJson(b);
        }
        try {
            JSONObject jSONObject = new JSONObject(obj);
            b.put("__planId__", String.valueOf(jSONObject.opt("__planId__")));
            b.put("flow_id", String.valueOf(jSONObject.opt("flow_id")));
            b.put("jobkey", String.valueOf(jSONObject.opt("jobkey")));
            b.put("msg_id", String.valueOf(jSONObject.opt("msg_id")));
            b.put("A", String.valueOf(jSONObject.opt("awake_app")));
            b.put("B", String.valueOf(jSONObject.opt("awakened_app")));
            b.put("module", String.valueOf(jSONObject.opt("awake_type")));
            return mapToJson(b);
        } catch (JSONException e2) {
            Log2.logException(e2);
        }
        return mapToJson(b);
    }

    /**
     * Builds a BindRequest from config, wraps it in a BIND SlimPacket and sends it through
     * alarmListViewModel. Token and attributes are set only when non-empty. kick is always sent as
     * "1" or "0". The mechanism falls back to the default SASL name when config has none. The two
     * PASS mechanisms get a SHA1 signature over the packet fields and config.security; any other
     * mechanism gets a null signature that is still marked present.
     */
    public static void sendBind(PushConnection.Config config, String challenge, AlarmListViewModel alarmListViewModel) throws BindFailedException {
        String signature;
        BindRequest bindRequest = new BindRequest();
        if (!TextUtils.isEmpty(config.token)) {
            String str = config.token;
            bindRequest.hasToken = true;
            bindRequest.token = str;
        }
        if (!TextUtils.isEmpty(config.clientAttrs)) {
            String str = config.clientAttrs;
            bindRequest.hasClientAttrs = true;
            bindRequest.clientAttrs = str;
        }
        if (!TextUtils.isEmpty(config.cloudAttrs)) {
            String str = config.cloudAttrs;
            bindRequest.hasCloudAttrs = true;
            bindRequest.cloudAttrs = str;
        }
        String sb = config.kick ? "1" : "0";
        bindRequest.hasKick = true;
        bindRequest.kick = sb;
        if (!TextUtils.isEmpty(config.mechanism)) {
            bindRequest.setMechanism(config.mechanism);
        } else {
            bindRequest.hasMechanism = true;
            bindRequest.mechanism = "XIAOMI-SASL";
        }
        SlimPacket slimPacket = new SlimPacket();
        slimPacket.setFrom(config.from);
        // channelId must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException before anything is sent.
        slimPacket.setChannelId(Integer.parseInt(config.channelId));
        slimPacket.extra = (config.extra);
        slimPacket.setCommand("BIND", null);
        slimPacket.setId(slimPacket.getId());
        Log2.info(new StringBuilder("[Slim]: bind id=").append(slimPacket.getId()).toString());
        // These nine entries are used only to build the PASS signature; the packet itself carries
        // the BindRequest.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("challenge", challenge);
        // A null token is kept here and later formatted as token=null in the signed string.
        hashMap.put("token", config.token);
        hashMap.put("chid", config.channelId);
        hashMap.put("from", config.from);
        hashMap.put("id", slimPacket.getId());
        hashMap.put("to", "xiaomi.com");
        if (config.kick) {
            hashMap.put("kick", "1");
        } else {
            hashMap.put("kick", "0");
        }
        if (!TextUtils.isEmpty(config.clientAttrs)) {
            hashMap.put("client_attrs", config.clientAttrs);
        } else {
            // Empty attributes are stored as empty strings, so their keys still appear in the
            // signed string, for example as client_attrs=.
            hashMap.put("client_attrs", "");
        }
        if (!TextUtils.isEmpty(config.cloudAttrs)) {
            hashMap.put("cloud_attrs", config.cloudAttrs);
        } else {
            hashMap.put("cloud_attrs", "");
        }
        if (config.mechanism.equals("XIAOMI-PASS") || config.mechanism.equals("XMPUSH-PASS")) {
            String mechanim = config.mechanism;
            signature = config.security;
            if (TextUtils.isEmpty(signature)) {
                // For the PASS mechanisms an empty security value aborts with
                // InvalidParameterException before anything is sent.
                throw new InvalidParameterException("security is not nullable");
            }
            ArrayList<String> arrayList = new ArrayList<>();
            if (mechanim != null) {
                arrayList.add(mechanim.toUpperCase());
            }
            if (!hashMap.isEmpty()) {
                // The TreeMap orders entries by key, so the signed string does not depend on
                // HashMap order. With '&' joins and the security value last, it reads
                // MECHANISM&challenge=c&chid=5&client_attrs=&cloud_attrs=&from=f&id=i&kick=0&to=…&token=t&security.
                TreeMap<String, String> hashMap2 = new TreeMap<>(hashMap);
                for (Map.Entry<String, String> entry : hashMap2.entrySet()) {
                    arrayList.add(String.format("%s=%s", new Object[]{entry.getKey(), entry.getValue()}));
                }
            }
            arrayList.add(signature);
            StringBuilder sb2 = new StringBuilder();
            boolean firstElement = true;
            for (String str3 : arrayList) {
                if (firstElement) {
                    firstElement = false;
                } else {
                    sb2.append('&');
                }
                sb2.append(str3);
            }
            String sb3 = sb2.toString();
            try {
                MessageDigest instance = MessageDigest.getInstance("SHA1");
                byte[] bytes = sb3.getBytes("UTF-8");
                instance.update(bytes, 0, bytes.length);
                // The hex form of the digest replaces the security value and becomes the
                // signature.
                signature = String.valueOf(CryptoUtils.toHex(instance.digest()));

            } catch (NoSuchAlgorithmException e3) {
                Log2.error("CloudCoder.hash4SHA1 ", e3);
                // Every hashing failure becomes IllegalStateException, so callers get an unchecked
                // exception, not BindFailedException.
                throw new IllegalStateException("failed to SHA1");
            } catch (UnsupportedEncodingException e2) {
                Log2.error("CloudCoder.hash4SHA1 ", e2);
                throw new IllegalStateException("failed to SHA1");
            } catch (Exception e) {
                Log2.error("CloudCoder.hash4SHA1 ", e);
                throw new IllegalStateException("failed to SHA1");
            }
        } else if (config.mechanism.equals("XIAOMI-SASL")) {
            signature = null;
        } else {
            signature = null;
        }
        // hasSignature is set even when signature is null, as it is for the SASL and unknown
        // mechanisms.
        bindRequest.hasSignature = true;
        bindRequest.signature = signature;
        slimPacket.setPayload(bindRequest.toBytes(), null);
        alarmListViewModel.send(slimPacket);
    }

    /**
     * Returns false only when the file exists and is longer than the configured maxFileSize, or
     * when reading its length throws. A missing file is passed to ensureFile and counts as within
     * the limit. For example, with a limit of 1024, a 2048-byte file gives false and a missing
     * file gives true.
     */
    public static boolean isFileWithinLimit(Context context, String fileName) {
        File i = new File(fileName);
        long maxMsgSize = ConfigManager.getInstance(context).getConfig().maxFileSize;
        if (i.exists()) {
            try {
                if (i.length() > maxMsgSize) {
                    return false;
                }
            } catch (Exception e) {
                Log2.logException(e);
                return false;
            }
        } else {
            MessageListener.ensureFile(i);
        }
        return true;
    }

    // lets checked exceptions pass through methods that do not declare them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged and
        // the method never returns normally. The RuntimeException return type only lets callers
        // write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
