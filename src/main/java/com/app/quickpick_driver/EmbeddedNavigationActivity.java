/*
 * Shows the driving route for a trip on a drawn route view rather than a tile map. onCreate reads
 * two to four stops from the launching intent and passes them to getRoute. getRoute asks the
 * Mapbox Directions service for a full-detail driving route and, on reply, fills the summary text
 * and hands the decoded line and the stops to RouteView. RouteView keeps both lists and redraws
 * them, fitted to its size, whenever setRoute replaces them.
 */
package com.app.quickpick_driver;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.app.quickpick_driver.utils.AppConstants;
import com.app.quickpick_driver.utils.ConnectionDetector;
import com.app.quickpick_driver.utils.Utils;
import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.app.quickpick_driver.widget.materialprogressbar.CustomProgressDialog;
import com.mapbox.api.directions.v5.DirectionsCriteria;
import com.mapbox.api.directions.v5.MapboxDirections;
import com.mapbox.api.directions.v5.models.DirectionsResponse;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.core.exceptions.ServicesException;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.utils.PolylineUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * In-app route for the current trip: asks Mapbox Directions for the driving route from the
 * "source" extras through up to two waypoints to the "destination" extras, then shows its distance
 * and time and draws its line.
 */
public class EmbeddedNavigationActivity extends AppCompatActivity {
    private static final String TAG = "EmbeddedNavigation";
    /**
     * Metres in one international mile, used to turn the route distance into miles.
     */
    private static final double METERS_PER_MILE = 1609.344;
    Context context;
    ConnectionDetector cd;
    Toolbar toolbar;
    CustomTextViewRegular tvToolbarTitle;
    CustomTextViewMedium tvRouteSummary;
    /**
     * Created in code and added to the layout's frame so that it fills the frame.
     */
    RouteView routeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_embedded_navigation);
        context = this;
        cd = new ConnectionDetector(context);
        toolbar = findViewById(R.id.toolbar);
        tvToolbarTitle = findViewById(R.id.tv_toolbarTitle);
        tvRouteSummary = findViewById(R.id.tv_route_summary);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvToolbarTitle.setText(R.string.navigation_screen_title);

        routeView = new RouteView(context);
        FrameLayout flRouteMap = findViewById(R.id.fl_route_map);
        flRouteMap.addView(routeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Stops in driving order: source, waypoints, destination.
        List<Point> stops = new ArrayList<>();
        // Source and destination are always added, so the list has at least two stops. Each
        // waypoint is added only when its latitude extra is present.
        stops.add(pointFromExtras(AppConstants.SOURCE_LAT, AppConstants.SOURCE_LNG));
        if (getIntent().hasExtra(AppConstants.WAYPOINT1_LAT)) {
            stops.add(pointFromExtras(AppConstants.WAYPOINT1_LAT, AppConstants.WAYPOINT1_LNG));
        }
        if (getIntent().hasExtra(AppConstants.WAYPOINT2_LAT)) {
            stops.add(pointFromExtras(AppConstants.WAYPOINT2_LAT, AppConstants.WAYPOINT2_LNG));
        }
        stops.add(pointFromExtras(AppConstants.DESTINATION_LAT, AppConstants.DESTINATION_LNG));
        getRoute(stops);
    }

    private Point pointFromExtras(String latKey, String lngKey) {
        // Point takes longitude first. A missing extra reads as 0.
        return Point.fromLngLat(getIntent().getDoubleExtra(lngKey, 0), getIntent().getDoubleExtra(latKey, 0));
    }

    private void getRoute(final List<Point> stops) {
        if (!cd.isConnectingToInternet()) {
            Utils.showErrorToast(context, getString(R.string.no_internet_connection));
            return;
        }
        MapboxDirections directions;
        try {
            // The geometry is requested as polyline6, which is why the reply is decoded with
            // precision 6. The full overview asks for the whole line instead of a simplified one.
            MapboxDirections.Builder builder = MapboxDirections.builder()
                    .baseUrl(getString(R.string.mapbox_base_url))
                    .accessToken(getString(R.string.map_box_api_key))
                    .profile(DirectionsCriteria.PROFILE_DRIVING)
                    .geometries(DirectionsCriteria.GEOMETRY_POLYLINE6)
                    .overview(DirectionsCriteria.OVERVIEW_FULL)
                    .origin(stops.get(0))
                    .destination(stops.get(stops.size() - 1));
            // Every stop between the first and the last is a waypoint. With four stops that is
            // indices 1 and 2; with two stops the loop does not run.
            for (int i = 1; i < stops.size() - 1; i++) {
                builder.addWaypoint(stops.get(i));
            }
            // build() checks the settings and can throw ServicesException, which the catch below
            // turns into a toast.
            directions = builder.build();
        } catch (ServicesException e) {
            // An access token that is not a Mapbox token, or a bad stop, is refused here.
            Log.e(TAG, "getRoute: " + e.getMessage());
            Utils.showErrorToast(context, getString(R.string.something_went_wrong));
            return;
        }

        final CustomProgressDialog cpd = new CustomProgressDialog(context);
        cpd.show();
        // The request runs asynchronously; getRoute returns at once with the dialog showing.
        directions.enqueueCall(new SimplifiedCallback() {
            @Override
            public void onResponse(Call<DirectionsResponse> call, Response<DirectionsResponse> response) {
                cpd.dismiss();
                // The reply can arrive after the screen was closed; then only the dialog is
                // dismissed and no views are touched.
                if (isFinishing()) {
                    return;
                }
                DirectionsResponse body = response.body();
                if (body == null || body.routes() == null || body.routes().isEmpty()) {
                    Utils.showErrorToast(context, getString(R.string.navigation_no_route));
                    return;
                }
                // Only the first route in the reply is shown.
                DirectionsRoute route = body.routes().get(0);
                // Distance is in metres and duration in seconds. For example, 8046.72 m gives 5.0
                // miles, and 930 s gives 15.5 minutes, which Math.round makes 16.
                tvRouteSummary.setText(getString(R.string.navigation_route_summary,
                        route.distance() / METERS_PER_MILE, Math.round(route.duration() / 60)));
                // Decoding uses precision 6 to match the polyline6 geometry requested; any other
                // precision would place every point at the wrong scale.
                routeView.setRoute(PolylineUtils.decode(route.geometry(), 6), stops);
            }

            @Override
            public void onFailure(Call<DirectionsResponse> call, Throwable e) {
                // Keeps the base callback's own failure handling before dismissing the dialog and
                // showing the toast.
                super.onFailure(call, e);
                cpd.dismiss();
                if (!isFinishing()) {
                    Utils.showErrorToast(context, getString(R.string.server_busy));
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A plain map stand-in: the route line fitted into the view, north up, with the start green,
     * the end red and waypoints in the accent colour.
     */
    static class RouteView extends View {
        /**
         * Margin in pixels kept clear on every side of the drawing.
         */
        private static final float PADDING = 48f;
        private final Paint routePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint stopPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Both lists start empty, so a draw before setRoute returns at once.
         */
        private List<Point> route = new ArrayList<>();
        private List<Point> stops = new ArrayList<>();

        RouteView(Context context) {
            super(context);
            setBackgroundColor(ContextCompat.getColor(context, R.color.off_white));
            routePaint.setStyle(Paint.Style.STROKE);
            routePaint.setStrokeWidth(10f);
            routePaint.setStrokeJoin(Paint.Join.ROUND);
            routePaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }

        /**
         * Replaces both lists by reference and asks for a redraw.
         */
        void setRoute(List<Point> route, List<Point> stops) {
            this.route = route;
            this.stops = stops;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // A line needs at least two points; with fewer, not even the stop markers are drawn.
            if (route.size() < 2) {
                return;
            }
            double minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
            double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
            // Stops are included in the bounds so that every marker falls inside the padded area,
            // even one off the line.
            List<Point> all = new ArrayList<>(route);
            all.addAll(stops);
            for (Point p : all) {
                minLng = Math.min(minLng, p.longitude());
                maxLng = Math.max(maxLng, p.longitude());
                minLat = Math.min(minLat, p.latitude());
                maxLat = Math.max(maxLat, p.latitude());
            }
            // One degree of longitude is shorter than one of latitude away from the equator.
            double lngFactor = Math.cos(Math.toRadians((minLat + maxLat) / 2));
            // lngFactor shrinks longitude to its ground width at the box's middle latitude, for
            // example 0.5 at 60 degrees. The 1e-9 floor keeps the divisions below finite when all
            // points share one longitude or one latitude.
            double spanX = Math.max((maxLng - minLng) * lngFactor, 1e-9);
            double spanY = Math.max(maxLat - minLat, 1e-9);
            float width = getWidth() - 2 * PADDING;
            float height = getHeight() - 2 * PADDING;
            // Taking the smaller scale makes the box fit both ways, with one scale for both axes,
            // so the route keeps its shape. For a 984 by 1404 px area and spans of 0.02 by 0.01
            // degrees, the scale is min(49200, 140400) = 49200 px per degree.
            double scale = Math.min(width / spanX, height / spanY);
            // The offsets centre the box in the leftover space. With that scale the height uses
            // 492 px, so offsetY = 48 + (1404 - 492) / 2 = 504.
            float offsetX = PADDING + (float) (width - spanX * scale) / 2;
            float offsetY = PADDING + (float) (height - spanY * scale) / 2;

            Path path = new Path();
            for (int i = 0; i < route.size(); i++) {
                Point p = route.get(i);
                float x = offsetX + (float) ((p.longitude() - minLng) * lngFactor * scale);
                // Screen y grows downward, so latitude is measured down from maxLat to keep north
                // at the top.
                float y = offsetY + (float) ((maxLat - p.latitude()) * scale);
                // The first point starts the path, and each later point extends it with a straight
                // segment.
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, routePaint);

            for (int i = 0; i < stops.size(); i++) {
                Point p = stops.get(i);
                // The first stop is green, the last is red, and any stop in between uses the
                // accent colour.
                int colour = i == 0 ? R.color.green : i == stops.size() - 1 ? R.color.red : R.color.colorAccent;
                stopPaint.setColor(ContextCompat.getColor(getContext(), colour));
                // Markers use the same transform as the path so that they sit on it.
                canvas.drawCircle(offsetX + (float) ((p.longitude() - minLng) * lngFactor * scale),
                        offsetY + (float) ((maxLat - p.latitude()) * scale), 16f, stopPaint);
            }
        }
    }
}
