/*
 * Supplies a ViewPager with a fixed set of three drawables, each shown on its own inflated
 * pager_item page. Pages are built on demand by instantiateItem and taken down by destroyItem. The
 * inflated root view is itself the page key.
 */
package com.miritra.the.it.solutions.battery.saver.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miritra.the.it.solutions.battery.saver.R;

public class ImagePagerAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    /**
     * Public and static; the array length is the page count, and each index is a page position.
     */
    public static int[] mResources =
            {
                    R.drawable.fast_charge_box,
                    R.drawable.full_charge_box,
                    R.drawable.trickle_charge_box
            };
    int img_pos = 0;

    public ImagePagerAdapter(Context context,int pos)
    {
        mContext=context;
        img_pos =pos;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return mResources.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches only when the view is the very object instantiateItem returned; the cast
        // assumes pager_item's root is a LinearLayout.
        return view == ((LinearLayout)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
        // img_pos is overwritten with the requested position on each page, so the value given to
        // the constructor does not choose which image a page shows.
        img_pos=position;
        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
        imageView.setImageResource(mResources[img_pos]);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added for this page, using the same LinearLayout
        // cast.
        container.removeView((LinearLayout) object);
    }
}
