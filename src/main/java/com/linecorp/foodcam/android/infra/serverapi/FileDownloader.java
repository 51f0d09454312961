/*
 * Downloads a geo-mark zip package over HTTP and installs it into the mark's local directory.
 * installGeoMark writes the download into a temporary sibling folder and extracts it there with a
 * password built from the mark's version and id. Only after that does it delete the old directory
 * and rename the new one into place, so a failed download or extraction leaves the previous
 * contents in place. downloadFile streams one URL into one file on the calling thread. A single
 * lazily created instance owns the OkHttp client.
 */
package com.linecorp.foodcam.android.infra.serverapi;

import com.linecorp.foodcam.android.utils.FileUtils;
import com.linecorp.foodcam.android.utils.MediaStoreHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.DebugFlag;
import unnamed.GeoMarkInfo;
import unnamed.Logger;
import unnamed.Strings;
import unnamed.TraceCategories;

public class FileDownloader {
    private static FileDownloader INSTANCE;

    private static final Logger LOG = TraceCategories.GEO_MARK;

    private OkHttpClient client;

    private FileDownloader() {
    }

    /**
     * This client is separate from ApiClient's: it has no cache, no shared dispatcher and no
     * User-Agent interceptor, and connect, read and write each time out after 15 s.
     */
    private void init() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);
        client = builder.build();
    }

    /**
     * Creates the instance and its client on the first call; later calls return the same object.
     */
    public static FileDownloader getInstance() {
        if (INSTANCE == null) {
            synchronized (FileDownloader.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FileDownloader();
                    INSTANCE.init();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns true only when the download, the extraction and the rename all succeed and the mark
     * then reports itself as downloaded.
     */
    public boolean installGeoMark(GeoMarkInfo geoMark) {
        String serverFile = geoMark.getServerZipUri();
        String localFile = geoMark.getLocalDir();
        if(DebugFlag.isDebug()) {
            LOG.error("FileDownloader serverFile:" + serverFile);
            LOG.error("FileDownloader localFile:" + localFile);
        }

        // download and unpack into a randomly named sibling folder, then move it into place
        String uniqueFolder = Strings.prepare(localFile, ".").append(Math.abs(new Random().nextInt())).toString();
        String uniqueLocalFile = uniqueFolder + "/temp.zip";

        // The temporary folder must exist before downloadFile opens temp.zip inside it.
        FileUtils.ensureDirectory(uniqueFolder);
        try {
            // A false return and an exception end the same way: the temporary folder and zip are
            // removed and false is returned, while localFile is not yet touched.
            boolean downloadOk = downloadFile(serverFile, uniqueLocalFile);
            if (!downloadOk) {
                LOG.error("FileDownloader download failed:" + serverFile);
                FileUtils.deleteFile(uniqueFolder);
                FileUtils.deleteFile(uniqueLocalFile);
                return false;
            }
        } catch (Exception e) {
            LOG.error(e);
            LOG.error("FileDownloader download failed:" + serverFile);
            FileUtils.deleteFile(uniqueFolder);
            FileUtils.deleteFile(uniqueLocalFile);
            return false;
        }

        // ZipExtractor applies this password only if the archive is encrypted.
        String password = "!F@@DIE#" + "_" + geoMark.version + "_" + geoMark.id;
        boolean unzipOk = ZipExtractor.unzip(uniqueLocalFile, uniqueFolder, password);
        if (!unzipOk) {
            LOG.error("FileDownloader unzip failed:" + uniqueFolder);
            FileUtils.deleteFile(uniqueFolder);
            FileUtils.deleteFile(uniqueLocalFile);
            return false;
        } else {
            // The zip is removed first so that only the extracted contents move, then the old
            // directory is removed so the rename has a free destination.
            FileUtils.deleteFile(uniqueLocalFile);
            FileUtils.deleteFile(localFile);
            File fromFile = new File(uniqueFolder);
            File toFile = new File(localFile);
            boolean success = fromFile.renameTo(toFile);
            if (success) {
                // After the move, isDownloaded decides the result; when it is false, the mark's
                // gm/<id> folder under the app files directory is deleted.
                if(!geoMark.isDownloaded()){
                    FileUtils.deleteFile(MediaStoreHelper.getAppFilesDir() + "/gm/" + geoMark.id);
                    return false;
                } else{
                    return true;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Blocks on execute, so it must run off the main thread. A failed request throws IOException,
     * while errors during streaming are caught and give false.
     */
    public boolean downloadFile(String urlString, String filePath) throws IOException {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(urlString);
        Request request = requestBuilder.build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            LOG.error("download file failed!! (http " + response.code() + ") : " + urlString);
            response.body().close();
            return false;
        }
        ResponseBody body = response.body();

        InputStream is = null;
        FileOutputStream fos = null;
        byte[] buf = new byte[4096];
        File file = new File(filePath);
        // contentLength is -1 when the length is unknown, which skips the size check. Example:
        // declared 10000 with 8192 read gives false, and unknown length with 8192 read gives true.
        long fileSize = body.contentLength();
        try {
            is = body.byteStream();
            long fileSizeDownloaded = 0;
            fos = new FileOutputStream(file);
            int len = 0;
            // read returns -1 at end of stream; the loop also stops on a 0-byte read.
            while ((len = is.read(buf)) > 0) {
                fos.write(buf, 0, len);
                fileSizeDownloaded += len;
            }
            fos.flush();
            // a size mismatch means the transfer was cut short
            if (fileSize != -1 && fileSize != fileSizeDownloaded) {
                LOG.error("download file failed!! (fileSize != fileSizeDownloaded) : " + urlString);
                return false;
            }
            return true;
        } catch (Exception e) {
            LOG.error(e);
            return false;
        } finally {
            FileUtils.closeQuietly(is);
            FileUtils.closeQuietly(fos);
        }
    }

}
