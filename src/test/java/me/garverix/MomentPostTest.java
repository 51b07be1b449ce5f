package me.garverix;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;

import me.garverix.ui.activity.MomentCameraFragment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J22, J26: a moment from the camera screen. */
public class MomentPostTest extends CreateTabBase {

    @Test
    public void postPhotoMomentWithCaption() throws Exception {
        click(R.id.fl_moments_create_fragment);
        MomentCameraFragment camera = fragment("Moment_fragment");
        assertNotNull(camera);
        click(R.id.btnShot);
        System.out.println("next visible " + main.findViewById(R.id.btnImageNext).getVisibility());
        click(R.id.btnImageNext);
        ((EditText) main.findViewById(R.id.et_create_moment_text)).setText("sunny day");
        click(R.id.btnImageNext);
        waitFor(() -> main.findViewById(R.id.btn_done_moment_preview) != null);
        String place = server.addPlace("Harbour Cafe", "food", 52.52, 13.40);
        click(R.id.add_location_container);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(52.52);
        here.setLongitude(13.40);
        here.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) main.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(here);
        android.support.v7.widget.RecyclerView places = main.findViewById(R.id.rv_location_selection);
        Thread.sleep(2000);
        waitFor(() -> true);
        System.out.println("places " + places.getAdapter().getItemCount() + " " + places.getChildCount());
        places.getChildAt(0).performClick();
        waitFor(() -> true);
        System.out.println("location " + ((android.widget.TextView) main.findViewById(R.id.moment_location_name)).getText());
        click(R.id.btn_done_moment_preview);
        Intent upload = shadowOf(main).getNextStartedService();
        System.out.println("service " + upload);
        org.robolectric.Robolectric.buildIntentService(me.garverix.services.network_service.upload_service.MomentUploadService.class, upload).create().startCommand(0, 1);
        Thread.sleep(3000);
        waitFor(() -> true);
        System.out.println("posts " + call("GET", "users/me/posts?token=" + token, null));
        me.garverix.ui.adapters.flow.FlowAdapter flow = (me.garverix.ui.adapters.flow.FlowAdapter) ((android.support.v7.widget.RecyclerView) main.findViewById(R.id.flow_recycler_view)).getAdapter();
        System.out.println("flow " + flow.items.size() + " " + flow.items.get(1).type + " " + flow.items.get(1).id+ " " + flow.items.get(1).text);
    }
}
