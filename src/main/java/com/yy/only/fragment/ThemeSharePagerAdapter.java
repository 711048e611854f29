/*
 * Single-page pager adapter for the share screen. Its only page shows the saved snapshot of one
 * theme over a blurred copy of the same image, with the remove button hidden. isThemeOwned reports
 * whether that theme is the one currently applied.
 */
package com.yy.only.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yy.only.install.ThemeManager;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.DisplayUtils;
import com.yy.only.utils.ImageProcessor;
import com.yy.only.utils.ImageUtil;
import com.yy.only.utils.StoragePaths;
import com.yy.only.view.FitScaleImageView;

final class ThemeSharePagerAdapter extends ThemeViewPagerAdapter {
    final ThemeShareFragment fragment;
    final String themeId;

    ThemeSharePagerAdapter(ThemeShareFragment fragment, String themeId) {
        super();
        this.fragment = fragment;
        this.themeId = themeId;
    }

    @Override
    public final int getCount() {
        // Exactly one page, for the theme passed in.
        return 1;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup collection, int position) {
        ViewGroup view = null;
        // Positions beyond the single page return null and add nothing; the null check in
        // destroyItem matches this.
        if(position < this.getCount()) {
            view = (ViewGroup) LayoutInflater.from(this.fragment.getActivity())
                    .inflate(R.layout.large_view_pager_item, null);
            Bitmap image = BitmapFactory.decodeFile(StoragePaths.getSnapshotFile(this.themeId));
            // When the snapshot file cannot be decoded, the blur layer is left unset.
            if(image != null) {
                ImageProcessor.getInstance();
                // Scales by 320 over the image height before blurring; a 1280 px tall snapshot
                // uses 0.25.
                Bitmap blurBitmap = ImageUtil.blurBitmap(image, 320f / image.getHeight());
                ((ImageView) view.findViewById(R.id.blur_image)).setImageBitmap(blurBitmap);
            }

            FitScaleImageView thumbnail = (FitScaleImageView) view.findViewById(R.id.large_thumbnail);
            thumbnail.enablePaddingScale();
            // The thumbnail takes the screen's aspect ratio, so the snapshot is shown at screen
            // proportions.
            thumbnail.setAspectRatio(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
            BitmapDrawable drawable = new BitmapDrawable(image);
            drawable.setFilterBitmap(true);
            thumbnail.setImageDrawable(drawable);
            view.findViewById(R.id.remove_btn).setVisibility(View.INVISIBLE);
            // The page view itself is returned as the key object, which is why isViewFromObject
            // compares with ==.
            collection.addView(view);
        }

        return view;
    }

    @Override
    public final void destroyItem(ViewGroup collection, int position, Object object) {
        if(object != null) {
            collection.removeView((View) object);
        }

    }

    @Override
    public final int getItemPosition(Object item) {
        // POSITION_NONE makes ViewPager drop and rebuild the page whenever the adapter reports a
        // data change.
        return POSITION_NONE;
    }

    @Override
    public final boolean isThemeOwned(int position) {
        boolean result = false;
        // Owned here means the applied theme ID equals this adapter's themeId.
        if(ThemeManager.getAppliedThemeId().equals(this.themeId)) {
            result = true;
        }

        return result;
    }
}
