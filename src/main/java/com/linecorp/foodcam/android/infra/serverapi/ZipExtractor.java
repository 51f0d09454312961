/*
 * Extracts a zip archive, which may be password-protected, into a target directory after first
 * checking that no entry resolves outside that directory. unzip never throws on zip or I/O errors:
 * it logs them and returns false, and it logs the elapsed time either way. FileDownloader relies
 * on that boolean to decide whether to install a package.
 */
package com.linecorp.foodcam.android.infra.serverapi;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import unnamed.DebugFlag;
import unnamed.Logger;
import unnamed.TimedLogger;

public class ZipExtractor {
    static final Logger LOG = new Logger("food");

    /**
     * The password is applied only when zip4j reports the archive as encrypted; otherwise it is
     * ignored.
     */
    public static boolean unzip(String filePath, String targetPath, String password) {
        if(DebugFlag.isDebug()){
            LOG.debug("zip srcPath:" + filePath);
            LOG.debug("zip dstPath:" + targetPath);
        }

        TimedLogger timedLogger = new TimedLogger(LOG);
        timedLogger.tick();

        try {
            // The check runs before anything is written, so an entry such as ../x stops the whole
            // extraction rather than only part of it.
            if (!entriesStayInside(filePath, targetPath)) {
                LOG.warn("zip entry outside of dstPath:" + targetPath);
                timedLogger.tockWithInfo("unzip failed!!");
                return false;
            }
            ZipFile zipFile = new ZipFile(filePath);
            if (zipFile.isEncrypted()) {
                zipFile.setPassword(password);
            }
            zipFile.extractAll(targetPath);
        } catch (ZipException e) {
            LOG.warn(e);
            timedLogger.tockWithInfo("unzip failed!!");
            return false;
        } catch (IOException e) {
            LOG.warn(e);
            timedLogger.tockWithInfo("unzip failed!!");
            return false;
        }
        timedLogger.tockWithInfo("unzip time");
        return true;
    }

    private static boolean entriesStayInside(String filePath, String targetPath) throws IOException, ZipException {
        // Canonical paths resolve ".." segments and symbolic links, so both sides of the
        // comparison are in the same form.
        String base = new File(targetPath).getCanonicalPath();
        // The trailing separator stops a sibling such as /data/gm2 from passing as inside
        // /data/gm.
        String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
        // zip4j reads the entry list of password-protected packages too (java.util.zip refuses them)
        ZipFile archive = new ZipFile(filePath);
        Iterator<?> entries = archive.getFileHeaders().iterator();
        while (entries.hasNext()) {
            String path = new File(targetPath, ((FileHeader) entries.next()).getFileName()).getCanonicalPath();
            // An entry that resolves exactly to the base, such as "./", is allowed.
            if (!path.equals(base) && !path.startsWith(basePrefix)) {
                return false;
            }
        }
        return true;
    }
}
