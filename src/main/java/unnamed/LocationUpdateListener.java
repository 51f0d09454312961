/*
 * Location callback that records each update on its LocationHelper and ignores status and provider
 * changes.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class LocationUpdateListener implements LocationListener {
    final LocationHelper locationHelper;

    LocationUpdateListener(LocationHelper locationHelper) {
        this.locationHelper = locationHelper;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // no-op
    }

    @Override
    public void onProviderEnabled(String provider) {
        // no-op
    }

    @Override
    public void onProviderDisabled(String provider) {
        // no-op
    }

    @Override
    public void onLocationChanged(Location location) {
        // Overwrites the stored location even when the update is null. Only a non-null location is
        // logged.
        locationHelper.lastKnownLocation = location;
        if (locationHelper.lastKnownLocation != null) {
            LocationHelper.LOG.info(new StringBuilder().append("locationController onLocationChanged:")
                    .append(locationHelper.lastKnownLocation.toString()).toString());
        }
    }
}
