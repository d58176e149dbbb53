/*
 * Message centre screen with two swipeable pages, platform announcements first and system messages
 * second, held by a MessageCenterViewPagerAdapter over the support fragment manager. The sliding
 * tab strip is tied to the ViewPager after the adapter is set. The bindings made in initView are
 * released in onDestroy.
 */
package com.belteria.bike.menu.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belteria.bike.R;
import com.belteria.bike.menu.adapter.MessageCenterViewPagerAdapter;
import com.belteria.bike.menu.fragment.MessagePlatformAnnouncementFragment;
import com.belteria.bike.menu.fragment.MessageSystemMessageFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.xilada.xldutils.activitys.TitleBarActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MessageCenterActivity extends TitleBarActivity{


    @BindView(R.id.slding_tab)
    SlidingTabLayout slding_tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private MessageCenterViewPagerAdapter messageCenterViewPagerAdapter;
    private Unbinder unbinder;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initView() throws JSONException, IllegalAccessException {
        setTitle("消息中心");
        unbinder = ButterKnife.bind(this);
        // List order sets page order: index 0 is the announcements fragment and index 1 is the
        // system messages fragment.
        List<Fragment> fragmentList=new ArrayList<>();
        fragmentList.add(new MessagePlatformAnnouncementFragment());
        fragmentList.add(new MessageSystemMessageFragment());
        messageCenterViewPagerAdapter = new MessageCenterViewPagerAdapter(getSupportFragmentManager(),fragmentList);
        viewpager.setAdapter(messageCenterViewPagerAdapter);
        // The tab strip is attached after setAdapter so that it can read the pages from the
        // pager's adapter.
        slding_tab.setViewPager(viewpager);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
