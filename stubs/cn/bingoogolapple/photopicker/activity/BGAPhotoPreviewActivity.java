// Stand-in for cn.bingoogolapple's photo picker library, which no registry serves: shows the given
// pictures one at a time, starting at the given one; a swipe moves between them.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class BGAPhotoPreviewActivity extends Activity {

    private static final String EXTRA_IMAGES = "previewImages";
    private static final String EXTRA_POSITION = "currentPosition";

    /**
     * The saveDir argument is ignored in this stub, so the preview never offers to save a picture;
     * in the library a non-null directory enables downloading the shown picture into it.
     */
    public static Intent newIntent(Context context, File saveDir, ArrayList<String> previewImages, int currentPosition) {
        Intent intent = new Intent(context, BGAPhotoPreviewActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGES, previewImages);
        intent.putExtra(EXTRA_POSITION, currentPosition);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(BGAPhotoPreviewActivity.this);
                Glide.with(BGAPhotoPreviewActivity.this).load(images.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
        setContentView(pager);
    }
}
