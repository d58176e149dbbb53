/*
 * Shows the bike number and date of the trip passed in the "data" extra and opens the appeal
 * screen for that trip's bike. A successful appeal also closes this screen.
 */
package com.belteria.bike.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belteria.bike.R;
import com.belteria.bike.menu.activity.AppealActivity;
import com.belteria.bike.menu.model.TripsModel;
import com.xilada.xldutils.activitys.TitleBarActivity;

import java.util.Locale;

/**
 * 行程问题：显示所选行程，可对该车辆申诉
 */
public class TripProblemActivity extends TitleBarActivity {

    private static final int APPEAL = 1;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_trip_problem;
    }

    @Override
    protected void initView() {
        setTitle("行程问题");
        // Must be started with a TripsModel under "data"; without one, the two lines below throw a
        // NullPointerException.
        final TripsModel trip = (TripsModel) getIntent().getSerializableExtra("data");
        ((TextView) bind(R.id.tv_bicycle_number)).setText(String.format(Locale.CHINA, "车辆编号：%s", trip.getBicycleNumber()));
        ((TextView) bind(R.id.tv_date)).setText(trip.getCreateDate());
        bind(R.id.bt_appeal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The appeal screen gets only the bike id, under the key "bicId".
                bundle.putInt("bicId", trip.getBicycleId());
                goActivityForResult(AppealActivity.class, bundle, APPEAL);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the appeal closes this screen; backing out of the appeal leaves it
        // open.
        if (requestCode == APPEAL && resultCode == RESULT_OK) {
            finish();
        }
    }
}
