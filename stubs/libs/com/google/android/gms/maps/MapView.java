/*
 * Stand-in for Google Maps' MapView, the view of a GoogleMap: a plain light background with the
 * map's lines drawn on it and each marker shown as an image at its place for the camera (anchored
 * at the middle of its bottom edge), the open info window above its marker. Tapping a marker, the
 * info window or the map reaches the map's listeners.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
        // A flat colour stands in for the map tiles that the library's view draws; this view never
        // loads any tiles.
        setBackgroundColor(0xffe8eef2);
        paint.setStyle(Paint.Style.STROKE);
    }

    GoogleMap getMap() {
        return map;
    }

    /** Shows the map's markers and info window again. */
    void refresh() {
        removeAllViews();
        for (Marker marker : map.markers) {
            ImageView image = new ImageView(getContext());
            if (marker.getIcon() != null) {
                image.setImageDrawable(marker.getIcon().toDrawable(getContext()));
            } else {
                ShapeDrawable pin = new ShapeDrawable(new OvalShape());
                pin.getPaint().setColor(0xffd32f2f);
                pin.setIntrinsicWidth(24);
                pin.setIntrinsicHeight(24);
                image.setImageDrawable(pin);
            }
            image.setTag(marker);
            image.setOnClickListener(v -> map.markerTapped(marker));
            addView(image, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (map.infoWindow != null) {
            if (map.infoWindow.getParent() != null) {
                ((ViewGroup) map.infoWindow.getParent()).removeView(map.infoWindow);
            }
            map.infoWindow.setOnClickListener(v -> map.infoWindowTapped());
            addView(map.infoWindow, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Projection projection = map.getProjection();
        Point markerTop = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTag() instanceof Marker) {
                Point p = projection.toScreenLocation(((Marker) child.getTag()).getPosition());
                int l = p.x - child.getMeasuredWidth() / 2, t = p.y - child.getMeasuredHeight();
                child.layout(l, t, l + child.getMeasuredWidth(), p.y);
                if (child.getTag() == map.infoWindowMarker) {
                    markerTop = new Point(p.x, t);
                }
            }
        }
        if (map.infoWindow != null && markerTop != null) {
            View w = map.infoWindow;
            int l = markerTop.x - w.getMeasuredWidth() / 2;
            w.layout(l, markerTop.y - w.getMeasuredHeight(), l + w.getMeasuredWidth(), markerTop.y);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        for (Polyline line : map.polylines) {
            if (!line.isVisible()) {
                continue;
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            Point last = null;
            for (LatLng point : line.getPoints()) {
                Point p = projection.toScreenLocation(point);
                if (last != null) {
                    canvas.drawLine(last.x, last.y, p.x, p.y, paint);
                }
                last = p;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that ends counts as a tap on the map, even after a drag; the library's map
        // pans on a drag, but this map never moves by touch.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            map.mapTapped(map.getProjection().fromScreenLocation(new Point((int) event.getX(), (int) event.getY())));
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
