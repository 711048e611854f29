/*
 * Full-screen pager for browsing themes loaded by a ThemeListLoader, with one preview page per
 * theme carrying like and apply buttons. initViews builds the pager and a loading overlay, then
 * starts the first load. The loader reports back through onUpdated, which creates or refreshes the
 * adapter and hides the overlay once themes exist. Selecting a page loads more near the end of the
 * list. When scrolling settles on a new theme, the current index is passed to removeFirstThemes.
 * Pages built by createPageView are cached in a most-recently-used list of up to four, keyed by
 * theme ID.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.yy.only.account.AccountManager;
import com.yy.only.common.OnlyApplication;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.lockscreen.secondscreen.theme.ThemeListCallback;
import com.yy.only.lockscreen.secondscreen.theme.ThemeListLoader;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.DisplayUtils;
import com.yy.only.utils.NetworkImageLoader;
import com.yy.only.utils.StoragePaths;
import com.yy.only.view.FitScaleImageView;
import com.yy.only.view.LockLoadingView;
import com.yy.only.view.ScrollableViewPager;

import java.util.LinkedList;

public class QuickChangeView extends RelativeLayout implements ViewPager.OnPageChangeListener, ThemeListCallback {

	private ScrollableViewPager pager;
	private RelativeLayout loadingOverlay;
	private NetworkImageLoader thumbLoader;
	/**
	 * Cache of inflated pages ordered oldest first; createPageView caps it at four entries.
	 */
	private LinkedList<ToolPanelItem> recentViews;
	private QuickChangePagerAdapter adapter;
	private boolean initialized = false;
	/**
	 * Theme ID of the last selected page, compared in onPageSelected to detect a real change.
	 */
	private String currentThemeId = "";
	/**
	 * Set when a different theme is selected and consumed once scrolling goes idle.
	 */
	private boolean pendingPageChange = false;
	ThemeListLoader themeLoader;
	OnThemeSelectedListener themeSelectedListener;

	public QuickChangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public QuickChangeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// make sure the list load more
		if (themeLoader.getThemeCount() - position <= 15) {
			themeLoader.loadMore();
		}

		// An analytics event is recorded for every page selection, even when the theme is
		// unchanged.
		MobclickAgent.onEvent(OnlyApplication.getInstance(), "quick_change_viewpager_scroll_left_count");
		String newID = themeLoader.getThemes().get(position).getThemeID();
		if (!currentThemeId.equals(newID)) {
			currentThemeId = newID;
			pendingPageChange = true;
		}

		// Called only to move a cached page for this theme to the youngest end; the returned view
		// is discarded.
		findCachedView(themeLoader.getThemes().get(position).getThemeID());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Runs only once a change is pending and the pager has stopped. The index is read here,
		// not in onPageSelected, so it is the page scrolling settled on.
		if (state == ViewPager.SCROLL_STATE_IDLE && pendingPageChange) {
			pendingPageChange = false;

			final int currentPageIndex = pager.getCurrentItem();

			themeLoader.removeFirstThemes(currentPageIndex);
		}
	}

	/**
	 * Linear search by theme ID. A hit is moved to the tail so that eviction in createPageView
	 * removes the least recently used page. Returns null when the theme has no cached page.
	 */
	private View findCachedView(String themeId) {
		ToolPanelItem item = null;
		for (ToolPanelItem i : recentViews) {
			if (i.themeId.equals(themeId)) {
				item = i;
				break;
			}
		}

		if (item != null) {
			// make me the youngest
			recentViews.remove(item);
			recentViews.addLast(item);
		}

		return item == null ? null : item.view;
	}

	protected final View createPageView(int index) {
		ViewGroup page = null;
		// An index at or beyond the loaded count returns null without inflating anything.
		if (index < themeLoader.getThemeCount()) {
			final ThemePackageModel theme = themeLoader.getThemes().get(index);
			final String themeId = theme.getThemeID();
			page = (ViewGroup) findCachedView(themeId);
			// Only a cache miss inflates a new page and starts a thumbnail load; a hit returns the
			// existing page as is.
			if (page == null) {
				page = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.quick_change_pager_item, null);

				FitScaleImageView previewImage = (FitScaleImageView) page.findViewById(R.id.large_thumbnail);
				previewImage.enablePaddingScale();
				previewImage.setAspectRatio(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
				View loadingView = page.findViewById(R.id.thumbnail_loading);
				String thumbUrl = theme.getThumbUrl();
				String localFile = StoragePaths.getSnapshotFile(theme.getThemeID());
				// Uses the remote thumbnail URL when present, otherwise the local snapshot file.
				// The snapshot path is also passed as the second path argument. BlurBackgroundTask
				// receives the page and theme ID along with the image.
				thumbLoader.display(previewImage, loadingView, TextUtils.isEmpty(thumbUrl) ? localFile : thumbUrl, localFile, new BlurBackgroundTask(this, previewImage, themeId, page), true);

				// 收藏主题
				ImageView likeBtn = (ImageView) page.findViewById(R.id.like_btn);

				// Like state is read from the collection store only when the page is built; a
				// cached page keeps the state it already has.
				if (AccountManager.getInstance().getCollectionStore().containsTheme(theme.getThemeID())) {
					likeBtn.setSelected(true);
				} else {
					likeBtn.setSelected(false);
				}
				likeBtn.setOnClickListener(new ThemeCollectClickListener(this, likeBtn, theme));

				// 应用主题
				ImageView applyButton = (ImageView) page.findViewById(R.id.apply_btn);
				applyButton.setOnClickListener(new ThemeChangeClickListener(this, theme));

				ToolPanelItem item = new ToolPanelItem();
				item.themeId = themeId;
				item.view = page;
				// Evicts the oldest page when four are cached, so at most four pages stay cached.
				// For example, a fifth distinct theme pushes out the first.
				if (recentViews.size() >= 4) {
					recentViews.removeFirst();
				}
				recentViews.addLast(item);
			}
		}

		return page;
	}

	@Override
	public final void onUpdated() {
		// The adapter is created on the first update only; later updates just notify it.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		} else {
			adapter = new QuickChangePagerAdapter(this);
			pager.setAdapter(adapter);
		}

		// The overlay stays visible while the loaded list is empty.
		if (themeLoader.getThemeCount() > 0)
			loadingOverlay.setVisibility(View.INVISIBLE);

		// Every update jumps back to the first page without animation.
		pager.setCurrentItem(0, false);
	}

	private void initViews() {
		// In the layout editor nothing is built, so the pager, loader and cache remain null.
		if (isInEditMode()) {
			return;
		}

		setBackgroundColor(Color.WHITE);

		recentViews = new LinkedList<ToolPanelItem>();
		themeLoader = new ThemeListLoader();
		themeLoader.setListener(this);

		// 初始化PageView
		pager = new ScrollableViewPager(getContext());
		pager.setOnPageChangeListener(this);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// 初始化Loading Overlay
		loadingOverlay = new RelativeLayout(getContext());
		// Added after the pager so it draws on top, covering the pager until themes arrive.
		addView(loadingOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		ImageView loaded = new ImageView(getContext());
		loaded.setScaleType(ImageView.ScaleType.FIT_XY);
		loadingOverlay.addView(loaded, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		LockLoadingView loading = new LockLoadingView(getContext());
		int size = getContext().getResources().getDimensionPixelSize(R.dimen.lock_loading_view_defult_size);
		LayoutParams layoutParam = new LayoutParams(size, size);
		layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		loadingOverlay.addView(loading, layoutParam);

		thumbLoader = new NetworkImageLoader();
		// Called last, once the pager and overlay exist. The result arrives through onUpdated.
		themeLoader.loadMore();
	}
}
