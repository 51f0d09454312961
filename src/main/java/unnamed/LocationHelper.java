/*
 * Finds the device location from two sources: a Google Play services client whose fused last
 * location getLocation asks first, and the system LocationManager, from which connect requests one
 * fine, low-power update. If connect throws, the last known GPS and network fixes are read into
 * lastKnownLocation instead. getLocation falls back to lastKnownLocation and returns null, after
 * logging an error, when neither source has a fix. disconnect stops the client and the updates;
 * the connection callbacks only log.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

public class LocationHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	static final Logger LOG = TraceCategories.CAMERA;

	private final GoogleApiClient googleApiClient;
	private LocationManager locationManager;
	/**
	 * Passed to requestSingleUpdate in connect and removed in disconnect; it is built with a
	 * reference to this helper.
	 */
	LocationListener locationListener = new LocationUpdateListener(this);
	Location lastKnownLocation;

	public LocationHelper(Context context) {
		googleApiClient = new GoogleApiClient.Builder(context)
						.addConnectionCallbacks(this)
						.addOnConnectionFailedListener(this)
						.addApi(LocationServices.API)
						.build();

		locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
	}

	@RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
	public void connect(){
        try {
            // The client connection and the single update happen only when
            // ActivityChecks.canUseLocation() is true; otherwise connect does nothing.
            if (ActivityChecks.canUseLocation()) {
                googleApiClient.connect();

                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_FINE);
                criteria.setPowerRequirement(Criteria.POWER_LOW);
                // The update is delivered through the calling thread's looper.
                locationManager.requestSingleUpdate(criteria, locationListener, Looper.myLooper());
            }
        } catch ( Exception ex ) {
            LOG.error(ex);
            // On any failure the last known fixes are read directly. The network provider is read
            // second, so when both are enabled its value replaces the GPS one, unless it is
            // null.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }

            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (networkLocation != null) {
                    lastKnownLocation = networkLocation;
                }
            }
        }

	}

	public void disconnect(){
		// Uses the same check as connect before disconnecting the client and removing the
		// listener.
		if(ActivityChecks.canUseLocation()){
			googleApiClient.disconnect();
			locationManager.removeUpdates(locationListener);
		}
	}

	@Override
	public void onConnected(Bundle bundle) {
		LOG.warn("connected");
	}

	@Override
	public void onConnectionSuspended(int i) {
		LOG.warn("suspended");
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		LOG.warn("failed");
	}
	@Nullable
	public Location getLocation(){
		// The fused location wins; lastKnownLocation is used only when it is null.
		Location fusedLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
		if(fusedLocation != null)
			return fusedLocation;

        if ( lastKnownLocation != null ) {
            return lastKnownLocation;
        }

		LOG.error("locationController can not find location");
		return null;
	}
}
