/*
 * Lays out MainFragment's grid as repeating blocks of seven rows: one app or banner row, then six
 * rows of theme cells, with app rows only when appList is non-empty. getCount, getItemViewType and
 * getView all derive row kinds from the same position-to-row arithmetic and getAppRowCount, so
 * they must stay in step. getThemeIndex converts grid positions into indexes in the theme list,
 * and getGridPosition converts the other way.
 */
package com.yy.only.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yy.only.tokyoghoul3.R;
import com.yy.only.view.FitScaleFrameLayout;
import com.yy.only.view.ThemeListItemView;

final class MainGridAdapter extends BaseAdapter {
    final MainFragment fragment;

    MainGridAdapter(MainFragment fragment) {
        super();
        this.fragment = fragment;
    }

    // Number of app rows: one app row comes before every six rows of themes.
    private int getAppRowCount() {
        // Ceiling division: 20 themes in 3 columns give 7 theme rows, and (7 - 1) / 6 + 1 then
        // yields 2 app rows. With no themes, -1 / 6 truncates to 0 in Java, so a non-empty appList
        // still gets one app row.
        int themeRows = (this.fragment.getThemeList().size() + (this.fragment.gridView.getNumColumns() - 1))
                / this.fragment.gridView.getNumColumns();
        int appRows;
        if(this.fragment.appList.isEmpty()) {
            appRows = 0;
        } else {
            themeRows--;
            appRows = themeRows / 6 + 1;
        }
        return appRows;
    }

    public final int getThemeIndex(int position) {
        int row = position / this.fragment.gridView.getNumColumns();
        int appRows = this.getAppRowCount();
        // Subtracts the cells of the app rows above this row. Inside the interleaved blocks (row +
        // 6) / 7 counts those rows: with 3 columns, position 5 is row 1, one app row lies above
        // it, and the theme index is 2. Past the last block, all appRows are subtracted.
        return position - (row < appRows * 7 ? (row + 6) / 7 : appRows) * this.fragment.gridView.getNumColumns();
    }

    public final int getGridPosition(int position) {
        // Inverse of getThemeIndex: the theme row divided by six is the block number, and each
        // block up to appRows adds one app row of cells. With 3 columns, theme 18 is theme row 6,
        // which is block 1, so 2 rows are added and the position is 24.
        int leadingCount = position / this.fragment.gridView.getNumColumns() / 6;
        int appRows = this.getAppRowCount();
        int result;
        if(leadingCount >= appRows) {
            result = this.fragment.gridView.getNumColumns() * appRows + position;
        } else {
            int numColumns = this.fragment.gridView.getNumColumns();
            leadingCount++;
            result = leadingCount * numColumns + position;
        }

        return result;
    }

    @Override
    public final int getViewTypeCount() {
        return 5;
    }

    @Override
    public final int getItemViewType(int position) {
        int type = 0;
        int row = position / this.fragment.gridView.getNumColumns();
        int column = position % this.fragment.gridView.getNumColumns();
        // Every seventh row (0, 7, 14, ...) is an app row, but only while app rows exist. A
        // non-zero app row count also means appList is non-empty, so the modulo by its size below
        // cannot divide by zero.
        if(this.getAppRowCount() != 0 && row % 7 == 0) {
            type = 1;
        }
        // Type 2 is a theme cell. In app rows, column 0 gets 0 (app item) or 3 (banner) and the
        // other columns get 1 or 4 (placeholders). The banner pair is used in blocks whose number
        // is a multiple of the appList size, when the first app has the package name checked here.
        if(type == 0) {
            type = 2;
        } else if(row / 7 % this.fragment.appList.size() == 0 && this.fragment.appList.get(0).getPackageName()
                .equals("com.yy.only")) {
            if(column == 0) {
                type = 3;
            } else {
                type = 4;
            }
        } else {
            if(column == 0) {
                type = 0;
            } else {
                type = 1;
            }
        }

        return type;
    }

    @Override
    public final int getCount() {
        // The last theme row may be only partly filled, so the count adds the exact theme total
        // rather than whole rows.
        return this.getAppRowCount() * this.fragment.gridView.getNumColumns() + this.fragment.getThemeList().size();
    }

    @Override
    public final Object getItem(int position) {
        // No item objects are exposed; getView binds cells straight from the position.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup container) {
        int viewType = getItemViewType(position);
        // A recycled view already matches viewType because getViewTypeCount keeps the five types
        // in separate pools, so a view is created only when none is supplied.
        if(view == null) {
            switch(viewType) {
            case 0: {
                view = MainFragment.createAppItemView(this.fragment);
                break;
            }
            case 1: {
                view = MainFragment.createAppPlaceholderView(this.fragment);
                break;
            }
            case 2: {
                // Theme cells are sized from their width at a 9:16 aspect ratio, and their holder
                // is kept as the view tag for later binding.
                FitScaleFrameLayout itemLayout = (FitScaleFrameLayout) LayoutInflater.from(
                        this.fragment.getActivity()).inflate(R.layout.theme_list_item_layout, null);
                itemLayout.disableScaleByHeight();
                itemLayout.setAspectRatio(9, 16);
                ThemeListItemHolder themeViewHolder = new ThemeListItemHolder();
                themeViewHolder.thumbnailView = (ThemeListItemView) itemLayout.findViewById(R.id.image);
                themeViewHolder.thumbnailView.setTag(new ThemeInfoHolder());
                themeViewHolder.defaultImage = itemLayout.findViewById(R.id.my_default_image);
                itemLayout.setTag(themeViewHolder);
                view = itemLayout;
                break;
            }
            case 3: {
                view = MainFragment.createBannerView(this.fragment);
                break;
            }
            case 4: {
                view = MainFragment.createBannerPlaceholderView(this.fragment);
                break;
            }
            default:
            }
        }

        // Only app items and theme cells are rebound on each call; banners and placeholders keep
        // whatever content they were created with.
        switch(viewType) {
        case 0: {
            int row = position / this.fragment.gridView.getNumColumns();
            int appRows = this.getAppRowCount();
            // For an app row, which is a multiple of 7, this is the block number. Taking it modulo
            // the appList size makes apps repeat, so two apps across three app rows give indexes
            // 0, 1, 0.
            int appIndex = row < appRows * 7 ? (row + 6) / 7 : appRows;
            MainFragment.bindAppItem(this.fragment, view,
                    this.fragment.appList.isEmpty() ? 0 : appIndex % this.fragment.appList.size());
            break;
        }
        case 2: {
            this.fragment.bindThemeItem(view, this.getThemeIndex(position));
            break;
        }
        default:
        }

        return view;
    }
}
