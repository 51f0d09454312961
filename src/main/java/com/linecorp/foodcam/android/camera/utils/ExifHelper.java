/*
 * Reads EXIF metadata from an image file or an in-memory image into an ExifInfo, and writes an
 * ExifInfo back into a file. Both readers parse the stream with the metadata-extractor
 * ImageMetadataReader. They pass each IFD0 and SubIFD tag to applyIfd0Tag or applySubIfdTag and
 * drop any tag whose conversion throws. They differ only in GPS handling: the file reader takes
 * the decoded GeoLocation, while the byte reader copies the GPS tag strings through applyGpsTag.
 * writeExifInfo goes the other way through Android's ExifInterface, setting attributes and then
 * calling saveAttributes once. normalizeOrientation is shared by the read and write paths.
 */
package com.linecorp.foodcam.android.camera.utils;

import android.location.Location;
import android.media.ExifInterface;
import android.os.Build;

import com.drew.imaging.ImageMetadataReader;
import com.drew.lang.GeoLocation;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.Tag;
import com.drew.metadata.exif.ExifIFD0Directory;
import com.drew.metadata.exif.ExifSubIFDDirectory;
import com.drew.metadata.exif.GpsDirectory;
import com.linecorp.foodcam.android.utils.FileUtils;
import com.linecorp.foodcam.android.utils.StringUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import junit.framework.Assert;

import unnamed.DebugFlag;
import unnamed.Logger;
import unnamed.TimedLogger;

public class ExifHelper {
    private static final Logger LOG = new Logger("ExifHelper");

    /**
     * Returns a fresh ExifInfo that keeps its defaults for a null path, or when opening or parsing
     * fails; such exceptions are logged as warnings, not thrown.
     */
    public static ExifInfo readExifFromFile(String filePath) {
        final ExifInfo exifInfo = new ExifInfo();
        if (filePath == null) {
            return exifInfo;
        }

        TimedLogger timedLogger = new TimedLogger(LOG);

        FileInputStream in = null;
        BufferedInputStream bis = null;

        try {
            in = new FileInputStream(filePath);
            bis = new BufferedInputStream(in);
            Metadata metadata = ImageMetadataReader.readMetadata(bis);
            // Both streams are closed as soon as the metadata is read, and the finally block
            // closes them again quietly so an exception does not leave them open.
            in.close();
            bis.close();

            // Only IFD0, SubIFD and GPS directories are used; every other directory type is
            // skipped.
            for (Directory directory : metadata.getDirectories()) {
                if (directory instanceof ExifIFD0Directory) {
                    Iterator<Tag> tags = directory.getTags().iterator();

                    while (tags.hasNext()) {
                        Tag tag = tags.next();

                        try {
                            // Each tag is converted on its own, so one tag that throws, for
                            // example an orientation that is not an integer, does not stop the
                            // rest.
                            applyIfd0Tag(tag, exifInfo);
                        } catch (Exception e) {
                            // ignore unresolvable exif tags.
                        }
                    }

                } else if (directory instanceof ExifSubIFDDirectory) {
                    Iterator<Tag> tags = directory.getTags().iterator();

                    while (tags.hasNext()) {
                        Tag tag = tags.next();

                        try {
                            applySubIfdTag(tag, exifInfo);
                        } catch (Exception e) {
                            // ignore unresolvable exif tags.
                        }
                    }

                } else if (directory instanceof GpsDirectory) {
                    GpsDirectory gpsDirectory = (GpsDirectory) directory;
                    GeoLocation geoLocation = gpsDirectory.getGeoLocation();
                    // A null GeoLocation leaves both gpsLocation and location untouched.
                    if (geoLocation == null) {
                        continue;
                    }

                    exifInfo.gpsLocation = new ExifLocation(geoLocation);
                    // The Android Location is built only when none is set yet, with provider "gps"
                    // and just latitude and longitude; altitude is not copied.
                    if (exifInfo.location == null) {
                        exifInfo.location = new Location("gps");
                        exifInfo.location.setLatitude(geoLocation.getLatitude());
                        exifInfo.location.setLongitude(geoLocation.getLongitude());
                    }
                }
            }
        } catch (Exception e) {
            LOG.warn(e);
        } finally {
            // Timing is logged whether parsing succeeded or not.
            timedLogger.tockWithDebug("getExifInfoFromFile");
            FileUtils.closeQuietly(in);
            FileUtils.closeQuietly(bis);
        }

        return exifInfo;
    }

    /**
     * Copies the SubIFD tags the app keeps into exifInfo, mostly as the library's readable
     * descriptions. A null description makes replace throw, and the exception reaches the caller,
     * which drops that tag.
     */
    private static void applySubIfdTag(Tag tag, final ExifInfo exifInfo) throws Exception {
        int tagType = tag.getTagType();
        switch (tagType) {
            case ExifSubIFDDirectory.TAG_EXPOSURE_TIME:
                exifInfo.exposureTime = tag.getDescription();
                break;
            case ExifSubIFDDirectory.TAG_FLASH:
                // Only the exact description "Flash did not fire" maps to 0; any other description
                // maps to 1, and writeExifInfo later writes that number as the flash value.
                exifInfo.flash = "Flash did not fire".equals(tag.getDescription()) ? 0 : 1;
                break;

            case ExifSubIFDDirectory.TAG_DATETIME_ORIGINAL:
                exifInfo.dateTime = tag.getDescription();
                break;

            case ExifSubIFDDirectory.TAG_APERTURE:
                // Removes every F from the description, so "F2.2" becomes "2.2", the form later
                // written to the F-number tag.
                exifInfo.aperture = tag.getDescription().replace("F", "");
                break;
            case ExifSubIFDDirectory.TAG_ISO_EQUIVALENT:
                exifInfo.iso = tag.getDescription();
                break;
            case ExifSubIFDDirectory.TAG_WHITE_BALANCE_MODE:
                // Exactly "Auto white balance" gives 0; any other description gives 1.
                exifInfo.whiteBalance =
                        "Auto white balance".equals(tag.getDescription()) ? 0 : 1;
                break;

            case ExifSubIFDDirectory.TAG_FOCAL_LENGTH:
                float focalLength = 0f;
                // "4.3 mm" becomes "4.3 ", which Float.parseFloat accepts because it ignores
                // surrounding whitespace; unparsable text logs a warning and leaves 0.
                String description = tag.getDescription().replace(" mm", " ");

                try {
                    focalLength = Float.parseFloat(description);
                } catch (Exception e) {
                    LOG.warn(e);
                }

                exifInfo.focalLength = focalLength;
                break;
        }

        // Width and height go through parseIntTag, which strips the pixel unit and falls back to
        // 0.
        switch (tagType) {
            case ExifSubIFDDirectory.TAG_EXIF_IMAGE_WIDTH:
                exifInfo.imageWidth = parseIntTag(tag);
                break;

            case ExifSubIFDDirectory.TAG_EXIF_IMAGE_HEIGHT:
                exifInfo.imageHeight = parseIntTag(tag);
                break;
        }
    }

    /**
     * The make description is stored in createTime. The orientation description must be a plain
     * integer; normalizeOrientation treats it as degrees, and non-integer text throws to the
     * caller, which drops the tag.
     */
    private static void applyIfd0Tag(Tag tag, final ExifInfo exifInfo) throws Exception {
        switch (tag.getTagType()) {
            case ExifIFD0Directory.TAG_MAKE:
                exifInfo.createTime = tag.getDescription();
                break;
            case ExifIFD0Directory.TAG_MODEL:
                exifInfo.model = tag.getDescription();
                break;
            case ExifIFD0Directory.TAG_ORIENTATION:
                int orientation = Integer.valueOf(tag.getDescription());
                exifInfo.setOrientation(normalizeOrientation(orientation));
                break;
        }
    }

    private static int parseIntTag(Tag tag) {
        int result = 0;
        // "4032 pixels" parses to 4032; unparsable text logs a warning and returns 0.
        String description = tag.getDescription().replace(" pixels", "");

        try {
            result = Integer.parseInt(description);
        } catch (Exception e) {
            LOG.warn(e);
        }

        return result;
    }

    /**
     * @param orientation value in degrees
     * @return ExifInterface.ORIENTATION_*
     */
    static int normalizeOrientation(int orientation) {
        final int value;

        // Java's % keeps the sign, so -90 stays -90 and is then shifted to 270, while 450 becomes
        // 90.
        orientation %= 360;

        if (orientation < 0) {
            orientation += 360;
        }

        // Only exact 90, 180 and 270 get rotation constants; 0 and any other angle, such as 45,
        // map to ORIENTATION_NORMAL.
        switch (orientation) {
            case 90: value = ExifInterface.ORIENTATION_ROTATE_90; break;
            case 180: value = ExifInterface.ORIENTATION_ROTATE_180; break;
            case 270: value = ExifInterface.ORIENTATION_ROTATE_270; break;
            default: value = ExifInterface.ORIENTATION_NORMAL; break;
        }

        return value;
    }

    /**
     * A null exifInfo fails the junit assertion with an Error, which the catch below does not
     * trap. Any Exception while opening, setting or saving is only logged, so the caller gets no
     * failure signal.
     */
    public static void writeExifInfo(String filePath, ExifInfo exifInfo) {
        Assert.assertNotNull(exifInfo);
        LOG.debug("exifInfo:" + exifInfo.toString());

        try {
            ExifInterface exifDest = new ExifInterface(filePath);

            ExifLocation location = exifInfo.gpsLocation;

            // GPS attributes are written only when the reader filled gpsLocation.
            if (location != null) {
                setLocationAttributes(exifDest, location);
            }

            // Integer.MAX_VALUE is treated as "no value" for flash, white balance and focal
            // length; the tag is then not written.
            final int flash = exifInfo.flash;
            if (flash != Integer.MAX_VALUE) {
                exifDest.setAttribute(ExifInterface.TAG_FLASH, Integer.toString(flash));
            }

            final int whiteBalance = exifInfo.whiteBalance;
            if (whiteBalance != Integer.MAX_VALUE) {
                exifDest.setAttribute(ExifInterface.TAG_WHITE_BALANCE, Integer.toString(whiteBalance));
            }

            final float focalLength = exifInfo.focalLength;
            // Example: 4.3 is written as "4300/1000".
            if (focalLength != Integer.MAX_VALUE) {
                // a rational, as the tag is stored ("4.3" would be dropped)
                exifDest.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, Math.round(focalLength * 1000) + "/1000");
            }

            // Width, height and orientation are written whatever their values; orientation is
            // passed through normalizeOrientation first.
            exifDest.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, Integer.toString(exifInfo.imageHeight));
            exifDest.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, Integer.toString(exifInfo.imageWidth));
            exifDest.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(normalizeOrientation(exifInfo.getOrientation())));

            // The make tag receives createTime and the user comment receives make, mirroring
            // applyIfd0Tag, which filled createTime from the make tag.
            exifDest.setAttribute(ExifInterface.TAG_MAKE, exifInfo.createTime);
            exifDest.setAttribute(ExifInterface.TAG_MODEL, exifInfo.model);
            exifDest.setAttribute(ExifInterface.TAG_USER_COMMENT, exifInfo.make);

            // DATETIME is the time of writing, not the dateTime read from the source. The
            // colon-separated EXIF pattern is formatted with Locale.ENGLISH so the digits stay
            // ASCII.
            Date create = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.ENGLISH);
            String datetime = formatter.format(create);
            exifDest.setAttribute(ExifInterface.TAG_DATETIME, datetime);

            setExifAttributes(exifDest, exifInfo);

            TimedLogger timedLogger = new TimedLogger(LOG);
            timedLogger.tick();
            // ExifInterface keeps the attributes set above in memory; this call rewrites the file
            // with all of them.
            exifDest.saveAttributes();
            timedLogger.tockWithInfo("Exif info save completed!!");
        } catch (Exception e) {
            LOG.warn(e);
        }
    }

    /**
     * Parses an in-memory image the same way as readExifFromFile; null data returns a default
     * ExifInfo. GPS tags are copied as strings into gpsLocation through applyGpsTag, and the
     * Android location is never set here.
     */
    public static ExifInfo readExifFromBytes(byte[] imageData) {
        final ExifInfo exifInfo = new ExifInfo();
        if (imageData == null) {
            return exifInfo;
        }

        TimedLogger timedLogger = new TimedLogger(LOG);

        ByteArrayInputStream in = new ByteArrayInputStream(imageData);
        BufferedInputStream bis = new BufferedInputStream(in);

        try {
            Metadata metadata = ImageMetadataReader.readMetadata(bis);
            in.close();
            bis.close();

            for (Directory directory : metadata.getDirectories()) {
                // Every directory's tags are walked, and the directory type decides for each tag
                // which apply method runs; tags of other directories have no effect.
                Iterator<Tag> tags = directory.getTags().iterator();

                while (tags.hasNext()) {
                    Tag tag = tags.next();

                    try {
                        if (directory instanceof ExifIFD0Directory) {
                            applyIfd0Tag(tag, exifInfo);

                        } else if (directory instanceof ExifSubIFDDirectory) {
                            applySubIfdTag(tag, exifInfo);

                        } else if (directory instanceof GpsDirectory) {
                            applyGpsTag(tag, exifInfo);
                        }
                    } catch (Exception e) {
                        // ignore unresolvable exif tags.
                    }
                }
            }

        } catch (Exception e) {
            LOG.warn(e);
        } finally {
            timedLogger.tockWithDebug("getExifInfoFromImageData");
            FileUtils.closeQuietly(in);
            FileUtils.closeQuietly(bis);
        }

        return exifInfo;
    }

    /**
     * Copies aperture, exposure time and ISO into the F-number, exposure time and ISO tags. Each
     * one is written only when it is not blank.
     */
    private static void setExifAttributes(ExifInterface exif, ExifInfo exifInfo) {

        int versionNo = Build.VERSION.SDK_INT;

        if (StringUtils.isNotBlank(exifInfo.aperture)) {
            exif.setAttribute(ExifInterface.TAG_F_NUMBER, exifInfo.aperture);
        }

        if (StringUtils.isNotBlank(exifInfo.exposureTime)) {
            exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, exifInfo.exposureTime);
        }

        if (StringUtils.isNotBlank(exifInfo.iso)) {
            exif.setAttribute(ExifInterface.TAG_ISO, exifInfo.iso);
        }
    }

    /**
     * A null location writes nothing. Each GPS string is written only when it is not blank.
     */
    private static void setLocationAttributes(ExifInterface exif, ExifLocation location) {
        if (location == null) {
            return;
        }

        if (StringUtils.isNotBlank(location.processingMethod)) {
            exif.setAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD, location.processingMethod);
        }

        if (StringUtils.isNotBlank(location.latitude)) {
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, location.latitude);
        }

        if (StringUtils.isNotBlank(location.latitudeRef)) {
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, location.latitudeRef);
        }

        if (StringUtils.isNotBlank(location.longitude)) {
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, location.longitude);
        }

        if (StringUtils.isNotBlank(location.longitudeRef)) {
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, location.longitudeRef);
        }

        int versionNo = Build.VERSION.SDK_INT;

        if (StringUtils.isNotBlank(location.altitude)) {
            exif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, location.altitude);
        }

        if (StringUtils.isNotBlank(location.altitudeRef)) {
            exif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, location.altitudeRef);
        }

        if (DebugFlag.isDebug()) {
            LOG.info("=== setLocationAttribute " + location);
        }
    }

    /**
     * Copies a GPS directory tag into the location of exifInfo, creating the location when missing.
     */
    private static void applyGpsTag(Tag tag, final ExifInfo exifInfo) {

        // gpsLocation is created before the tag type is checked, so any GPS directory tag, even an
        // unlisted one, makes it non-null and leads writeExifInfo to call setLocationAttributes.
        if (exifInfo.gpsLocation == null) {
            exifInfo.gpsLocation = new ExifLocation();
        }

        switch (tag.getTagType()) {
            case GpsDirectory.TAG_PROCESSING_METHOD:
                exifInfo.gpsLocation.processingMethod = tag.getDescription();
                break;
            case GpsDirectory.TAG_LATITUDE:
                exifInfo.gpsLocation.latitude = tag.getDescription();
                break;
            case GpsDirectory.TAG_LATITUDE_REF:
                exifInfo.gpsLocation.latitudeRef = tag.getDescription();
                break;
            case GpsDirectory.TAG_LONGITUDE:
                exifInfo.gpsLocation.longitude = tag.getDescription();
                break;
            case GpsDirectory.TAG_LONGITUDE_REF:
                exifInfo.gpsLocation.longitudeRef = tag.getDescription();
                break;
            case GpsDirectory.TAG_ALTITUDE_REF:
                exifInfo.gpsLocation.altitudeRef = tag.getDescription();
                break;
            case GpsDirectory.TAG_ALTITUDE:
                exifInfo.gpsLocation.altitude = tag.getDescription();
                break;
            // Date and time stamps are kept, but setLocationAttributes does not write them back.
            case GpsDirectory.TAG_DATE_STAMP:
                exifInfo.gpsLocation.dateStamp = tag.getDescription();
                break;
            case GpsDirectory.TAG_TIME_STAMP:
                exifInfo.gpsLocation.timeStamp = tag.getDescription();
                break;
        }
    }

}
