/*
 * Shows the photo paths from the launching intent in a ViewPager, starting at the requested index,
 * titled with position and count. Delete takes the current photo out of the list the adapter reads
 * and makes the pager rebuild its pages; deleting the last one closes the screen. finish returns
 * the remaining list, so the caller gets it after back or after deleting everything.
 */
package com.weldano.sunmobile.photopicker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;

import java.util.ArrayList;

/**
 * Full-screen pictures to swipe through; with the delete button a picture can be taken out, and the
 * pictures left go back to the caller.
 */
public class PhotoPagerActivity extends AppCompatActivity {

    private ArrayList<String> mPhotos;
    private ViewPager mViewPager;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photopicker_act_pager);
        // A missing extra becomes an empty list, so the adapter shows no page and the title reads
        // 1/0.
        mPhotos = getIntent().getStringArrayListExtra(PhotoPreview.EXTRA_PHOTOS);
        if (mPhotos == null) {
            mPhotos = new ArrayList<>();
        }
        mTvTitle = (TextView) findViewById(R.id.tv_pager_title);
        mViewPager = (ViewPager) findViewById(R.id.vp_pager_photos);
        mViewPager.setAdapter(new PhotoPagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        // Selecting index 0 is no page change and fires no onPageSelected, which is why
        // updateTitle is also called directly after.
        mViewPager.setCurrentItem(getIntent().getIntExtra(PhotoPreview.EXTRA_CURRENT_ITEM, 0));
        updateTitle();
        findViewById(R.id.btn_pager_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View delete = findViewById(R.id.btn_pager_delete);
        delete.setVisibility(getIntent().getBooleanExtra(PhotoPreview.EXTRA_SHOW_DELETE, true) ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mPhotos.isEmpty()) {
                    // Removes by index the photo on the current page; as the list is the adapter's
                    // data, notifyDataSetChanged then rebuilds the pages.
                    mPhotos.remove(mViewPager.getCurrentItem());
                    mViewPager.getAdapter().notifyDataSetChanged();
                }
                if (mPhotos.isEmpty()) {
                    finish();
                } else {
                    updateTitle();
                }
            }
        });
    }

    private void updateTitle() {
        mTvTitle.setText((mViewPager.getCurrentItem() + 1) + "/" + mPhotos.size());
    }

    @Override
    public void finish() {
        // RESULT_OK goes back on every close, carrying the list after any deletions.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, mPhotos));
        super.finish();
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE has every page destroyed and recreated on notifyDataSetChanged, so
            // pages after a deleted one show their new photos, not stale views.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            String photo = mPhotos.get(position);
            Glide.with(PhotoPagerActivity.this).load(ImageLoad.getFullUrl(photo)).into(image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
