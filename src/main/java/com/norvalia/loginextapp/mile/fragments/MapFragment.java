package com.norvalia.loginextapp.mile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.norvalia.loginextapp.mile.R;

/**
 * Base class for fragments whose layout holds a SupportMapFragment with id map. Subclasses receive
 * the map in mapReady().
 */
public abstract class MapFragment extends Fragment implements OnMapReadyCallback {
	private View mView;
	private GoogleMap mMap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(getLayoutId(), container, false);
		return mView;
	}
	/**
	 * Return the layout id for the actual MapFragment subclass
	 */
	protected int getLayoutId() {
		// An overriding layout must still contain the R.id.map SupportMapFragment that setUpMap
		// looks up.
		return R.layout.map;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The map is requested on every resume. onMapReady ignores every call after the first for the current view.
		setUpMap();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mMap = null;
	}

	/*Empty ctor for widget*/
	public MapFragment() {}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}
	
	@Override
    public void onMapReady(GoogleMap googleMap) {
		// Do a null check to confirm that we have not already instantiated the map
		if (mMap != null) { return; }
		// Stored before mapReady() so that getMap() is non-null inside it.
		mMap = googleMap;
		mapReady();
    }

	/**
	 * {@link com.google.android.gms.maps.SupportMapFragment} which is already on layout
	 */
	private void setUpMap() {
		((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
	}

	/**
	 * @return google map object
	 */
	protected GoogleMap getMap() { return mMap; }
	/**
	 * Called once the map is ready
	 */
	protected abstract void mapReady();
}
