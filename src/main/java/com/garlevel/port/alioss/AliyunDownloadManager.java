/*
 * Downloads one OSS object to a local file for a React Native caller, settling a Promise with the
 * path or an error and emitting downloadProgress, cancelDownload and downloadFinished device
 * events. asyncDownload starts a Timer-driven CheckFileTask and then issues the asynchronous
 * GetObject request; the completion callback streams the body to disk while the task polls the
 * file's length on the timer thread as a stall watchdog. Both read the path, expected length,
 * last-seen length and time, timer and request handle through instance fields, so a second call
 * overwrites what an earlier download's watchdog reads. A finished file passes if its MD5 equals
 * the ETag or, failing that, its length matches.
 */
package com.garlevel.port.alioss;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.garlevel.port.utils.FileUtils;
import com.garlevel.port.utils.LogUtils;
import com.garlevel.port.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Timer;
import java.util.TimerTask;

public class AliyunDownloadManager {
    private  OSS oss;
    private ReactContext reactContext;
    private Timer timer;
    private long lastFileLength;//上一次文件的长度
    private long lastFileTime;//文件上次变化的时间
    private String filePath="";//文件路径
    /**
     * Body length from the response; it stays 0 until onSuccess runs, which keeps the watchdog
     * from treating an empty file as complete.
     */
    private long resultLength=0;
    /**
     * Handle the watchdog cancels; null until asyncGetObject returns.
     */
    private  OSSAsyncTask ossAsyncTask=null;

    AliyunDownloadManager(OSS oss){
        this.oss = oss;
    }

    /**
     * 异步下载
     */
    void asyncDownload(final ReactContext reactContext, String bucketName, String objectKey, final String filepath, final Promise promise) {
        // Kept in fields because CheckFileTask reads them from the timer thread.
        this.reactContext=reactContext;
        filePath=filepath;
        CheckFileTask checkFileTask=new CheckFileTask();
        timer = new Timer();
        // First check after 6 s, then every 10 s; with the 20 s stall rule, a change seen at 6 s
        // and no growth at 16 s (10 s elapsed) and 26 s (20 s elapsed) aborts the download.
        timer.schedule(checkFileTask,6000,10000);
        GetObjectRequest get = new GetObjectRequest(bucketName, objectKey);
        // 设置下载进度回调
        get.setCRC64(OSSRequest.CRC64Config.YES);
        // The listener does nothing; progress is reported from the copy loop in onSuccess, based
        // on bytes written.
        get.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
            }
        });
        ossAsyncTask = oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // Restarts the watchdog's bookkeeping now that the body is arriving.
                lastFileLength=0;
                lastFileTime=0;
                // 请求成功
                InputStream inputStream = result.getObjectContent();
                // The ETag is treated as the expected MD5 in the check after copying.
                String expectedChecksum = result.getMetadata().getETag();
                // -1 when the response gives no length, which is rejected below.
                resultLength=result.getContentLength();
                byte[] buffer = new byte[2048];
                int len;
                FileOutputStream out =null;
                long downloadedLength=0;
                // Set once the promise is rejected: nothing more is read or written, and the promise
                // is not settled again.
                boolean failed=false;
                // If creating the file fails the promise is rejected here, and the failed flag
                // keeps later steps from copying or rejecting again.
                File downloadFile = new File(filepath);
                if (!downloadFile.exists()) {
                    File parent =downloadFile.getParentFile();
                    parent.mkdirs();
                    try {
                        downloadFile.createNewFile();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        promise.reject("DownloadFaile",e1);
                        failed=true;
                    }
                }
                try {
                    // append=false truncates earlier content, so the file length tracks downloaded
                    // bytes for the watchdog and the final length check.
                    out = new FileOutputStream(downloadFile,false);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    LogUtils.getInstance().error("---6---->"+e.toString());
                    if (!failed) {
                        promise.reject("DownloadFaile",e);
                    }
                    failed=true;
                }

                // Percentages need a real total, so an unknown length stops before reading.
                if (!failed && resultLength== -1) {
                    LogUtils.getInstance().error("---7---->"+"message:lengtherror");
                    promise.reject("DownloadFaile", "message:lengtherror");
                    failed=true;
                }
                double lastProgress=0;
                try {
                    while (!failed && (len = inputStream.read(buffer)) != -1) {
                        try {
                            // 将Buffer中的数据写到outputStream对象中
                            out.write(buffer, 0, len);
                            downloadedLength+=len;
                            String  downloadedLengthString=Long.toString(downloadedLength);
                            String  totalLengthString=Long.toString(resultLength);
                            WritableMap progress= Arguments.createMap();
                            // Rounded percent, e.g. 2048 of 40960 bytes gives 5, and 2048 of
                            // 10000000 gives 0.02, rounded to 0.
                            double currentProgress=Math.round(100*Double.valueOf(downloadedLengthString)/Double.valueOf(totalLengthString));
                            // An event goes out only when the rounded percent is a multiple of 5
                            // and differs from the last sent, or the whole body is written; the
                            // initial 0 is never sent, and with 2048-byte chunks a multiple can be
                            // skipped, e.g. 4096 then 6144 of 100000 bytes give 4 and 6.
                            if(currentProgress%5==0){
                                if(currentProgress!=lastProgress||Double.valueOf(totalLengthString).equals(Double.valueOf(downloadedLengthString))){
                                    progress.putString("currentSize",downloadedLengthString);
                                    progress.putString("totalSize",totalLengthString);
                                    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("downloadProgress",progress);
                                    lastProgress=currentProgress;
                                }
                            }
                        } catch (IOException e) {
                            // Stops the watchdog so it cannot report on a download already
                            // rejected.
                            timer.cancel();
                            e.printStackTrace();
                            LogUtils.getInstance().error("---1---->"+e.toString());
                            promise.reject("DownloadFaile",e);
                            failed=true;
                        } catch (Exception e1){
                            timer.cancel();
                            e1.printStackTrace();
                            LogUtils.getInstance().error("---3---->"+e1.toString());
                            promise.reject("DownloadFaile",e1);
                            failed=true;
                        }

                    }
                    // 数据读取完成
                    if (out != null) {
                        out.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtils.getInstance().error("---2---->"+e.toString());
                    promise.reject("DownloadFaile",e);
                    failed=true;
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e1) {
                            LogUtils.getInstance().error("---4---->"+e1.toString());
                            promise.reject("DownloadFaile",e1);
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e1) {
                            LogUtils.getInstance().error("---5---->"+e1.toString());
                            promise.reject("DownloadFaile",e1);
                        }
                    }
                    timer.cancel();
                    // null for a missing path or a hashing error, leaving only the length check to
                    // decide.
                    String fileMD5=getFileMD5(new File(filepath));
                    // An MD5 equal to the ETag resolves; a mismatch or a missing value falls back
                    // to comparing the file length with the response length, resolving only when
                    // they match.
                    if(!failed&&StringUtils.isNotEmpty(expectedChecksum)&&StringUtils.isNotEmpty(fileMD5)){
                        if(!expectedChecksum.equals(fileMD5)){
                            if(FileUtils.getFileLength(filepath)!=resultLength) {
                                promise.reject("DownloadFaile", "");
                            }else {
                                promise.resolve(filepath);
                            }
                        }else {
                            promise.resolve(filepath);
                        }
                    }else if(!failed){
                        if(FileUtils.getFileLength(filepath)!=resultLength) {
                            promise.reject("DownloadFaile", "");
                        }else {
                            promise.resolve(filepath);
                        }
                    }
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Stops the watchdog and rejects with the exception the SDK supplied.
                timer.cancel();
                Log.d("oss----->","下载失败");
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                    promise.reject(clientExcepion);
                }
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    LogUtils.getInstance().error(serviceException.getErrorCode()+"--->"+serviceException.getRawMessage());
                    promise.reject(serviceException);
                }
            }
        });
    }
    //获取文件的md5码

    private  static String getFileMD5(File file) {
        // Returns null instead of throwing, for a missing path, a directory or any read error.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // An MD5 digest is 16 bytes, giving 32 uppercase hex digits.
        return bytesToHexString(digest.digest());
    }

    private static String bytesToHexString(byte[] src){
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking maps a negative byte into 0..255, e.g. (byte)-1 becomes 255, hex ff.
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Single-digit values are padded, e.g. 10 gives a, then 0a, so each byte takes two
            // characters.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString().toUpperCase();
    }

    /**
     * Polls the file's length on the timer thread to detect a stall or completion apart from the
     * copy loop.
     */
    class CheckFileTask extends TimerTask {

        @Override
        public void run() {
            try {
                long len=FileUtils.getFileLength(filePath);
                Log.d("oss===",len+"-1->"+lastFileLength);
                // Any change in length counts as progress and restarts the stall clock.
                if(len!=lastFileLength){
                    lastFileLength=len;
                    lastFileTime=System.currentTimeMillis();
                }else{
                    long currentTime=System.currentTimeMillis();
                    Log.d("oss===",lastFileLength+"---2--->"+resultLength);
                    // A length short of the expected total that has not changed for 20 s counts as
                    // a stall: the request is cancelled and JS is told through cancelDownload.
                    if(lastFileLength!=resultLength){
                        Log.d("oss===>",currentTime+"==>"+lastFileTime);
                        if(currentTime-lastFileTime>=20000){
                            // Before asyncGetObject returns there is nothing to cancel, so the
                            // check waits for a later tick.
                            if(ossAsyncTask!=null) {
                                timer.cancel();
                                ossAsyncTask.cancel();
                                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("cancelDownload","cancelDownload");
                            }

                        }
                    }else if(resultLength>0){
                        // Equal lengths mean finished only once the response has given a length.
                        timer.cancel();
                        // A full-length file is reported through downloadFinished with the path
                        // under apkPath, separately from the promise.
                        ossAsyncTask.cancel();
                        WritableMap progress = Arguments.createMap();
                        progress.putString("apkPath",filePath);
                        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("downloadFinished", progress);
                    }
                }
            }catch (Exception e){
                // Any error ends the watchdog for good, since a cancelled Timer runs no more
                // tasks.
                timer.cancel();
                e.printStackTrace();
                LogUtils.getInstance().error("downloadTask--->"+e.toString());
            }

        }
    }
}
