/*
 * Keeps a stage of editable elements whose list order always matches the child order of an
 * ElementViewContainer, sorted by ascending z-order, and assigns each element a unique integer id.
 * Adding, removing and reordering update both the list and the container together and raise a
 * stage-level modified flag. Touch callbacks from the container arrive as element views; Stage
 * maps each to its Element and passes it to a Listener. The stage is saved to a StageModel with a
 * snapshot image, and restored by building each element by reflection from its saved type.
 */
package com.yy.only.diy;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.yy.only.diy.element.plugin.BatteryElement;
import com.yy.only.diy.element.plugin.NotificationBarElement;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.Model;
import com.yy.only.diy.model.StageModel;
import com.yy.only.utils.BitmapTextStore;
import com.yy.only.utils.BitmapLoader;
import com.yy.only.utils.ImageUtil;
import com.yy.only.utils.Logger;
import com.yy.only.utils.StoragePaths;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Set;
import java.util.UUID;

public class Stage implements ElementViewContainer.Client, IRestorable {

	private Context mContext;

	private Listener mListener;

	private int mWidth;
	private int mHeight;

	/**
	 * Index i here is also child index i in mContainer; elements with equal z-order keep insertion
	 * order.
	 */
	private LinkedList<Element> mElements = new LinkedList<Element>();

	private ElementViewContainer mContainer;

	private int mState = STATE_EDIT;

	public static final int STATE_EDIT = 0;
	public static final int STATE_APPLY = 1;
	public static final int STATE_SET_PASSWORD = 2;

	/**
	 * Only ever grows; it is the next candidate for an automatic id, not a count of elements.
	 */
	private int mNextElementId = 0;

	/**
	 * Covers stage-level changes (add, remove, reorder); per-element changes are tracked by each
	 * element and merged in isModified().
	 */
	private boolean mModified = false;
	
	private String mThemeID;

	/**
	 * mContainer must exist before addElement, which inserts the background's view into it; the
	 * random theme id names the snapshot and background files.
	 */
	public Stage(Context context, int width, int height) {
		this.mContext = context;
		this.mWidth = width;
		this.mHeight = height;
		mThemeID = UUID.randomUUID().toString();
		
		mContainer = new ElementViewContainer(mContext, this);
		addElement(new BackgroundElement(context), DEFAULT_BACKGROUND_ID);
	}

	public void setListener(Listener listener) {
		mListener = listener;
	}

	public Context getContext() {
		return mContext;
	}

	public LinkedList<Element> getElements() {
		return mElements;
	}

	public ElementViewContainer getStageView() {
		return mContainer;
	}

	/**
	 * The constructor gives the background this fixed id; automatic ids start at 0 and skip any id
	 * already in use, so they reach 10000 only by skipping it.
	 */
	private static int DEFAULT_BACKGROUND_ID = 10000;

	/**
	 * Only elements with a negative id get one. The scan is linear per candidate: with ids 0, 1
	 * and 3 held and the counter at 0, candidates 0 and 1 are taken, 2 is assigned, and the
	 * counter ends at 3.
	 */
	private void dispatchIdForElement(Element element) {
		if (element.getElementId() < 0) {

			// find unique element id
			while (true) {
				boolean exist = false;
				for (Element e : mElements) {
					if (e.getElementId() == mNextElementId) {
						exist = true;
						break;
					}
				}
				if (!exist) {
					element.setElementId(mNextElementId);
				}
				// The counter advances even past the id just assigned, so the next call starts
				// beyond it.
				++mNextElementId;
				if (!exist) {
					break;
				}
			}
		}
	}

	public void addElement(Element element) {
		addElement(element, -1);
	}

	public void addElement(Element element, int id) {
		// Layout params already set on the element's view are kept; otherwise the view is sized by
		// its content.
		ViewGroup.LayoutParams layoutParams = element.getElementView().getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		addElement(element, layoutParams, id);
	}

	public void addElement(Element element, ViewGroup.LayoutParams layoutParams) {
		addElement(element, layoutParams, -1);
	}

	public void addElement(final Element element, ViewGroup.LayoutParams layoutParams, int id) {
		// A stage holds at most one lock-type element: adding one first removes the existing one,
		// which also fires onElementRemoved.
		if (ElementType.isLockType(element.getElementType())) {
			Element lockElement = getLockElement();
			if (lockElement != null) {
				removeElement(lockElement);
			}
		}

		// The same index is used for the list and the container so the two orders stay aligned.
		int index = getIndexForAppendElement(element);
		mElements.add(index, element);

		// An explicit id is taken as given without a uniqueness check; restore passes saved ids
		// through here.
		if (id >= 0) {
			element.setElementId(id);
		} else {
			dispatchIdForElement(element);
		}

		ElementView view = element.getElementView();
		mContainer.addView(view, index, layoutParams);

		// The initial position comes from the element's preferred coordinates for the current
		// stage size.
		view.setOffsetH(element.getPreferredX(getWidth()));
		view.setOffsetV(element.getPreferredY(getHeight()));

		// Measures and lays out the new view at once rather than waiting for a layout pass.
		update(element);

		element.attachStage(this);

		mModified = true;

	}

	/**
	 * Returns the first index whose z-order is greater, placing the element after its equals:
	 * z-orders [0, 1, 1, 2] with a new z-order of 1 give index 3.
	 */
	private int getIndexForAppendElement(Element element) {
		int index;
		for (index = 0; index < mElements.size(); index++) {
			if (mElements.get(index).getZOrder() > element.getZOrder()) {
				break;
			}
		}
		return index;
	}

	/**
	 * Returns the first index with an equal z-order, or the list size when none match: z-orders
	 * [0, 1, 1, 2] and z-order 1 give index 1.
	 */
	private int getIndexForPrependElement(Element element) {
		int index;
		for (index = 0; index < mElements.size(); index++) {
			if (mElements.get(index).getZOrder() == element.getZOrder()) {
				break;
			}
		}
		return index;
	}

	/**
	 * Elements not on the stage are ignored. The view leaves the container before the element's
	 * onRemove and detachStage hooks run, and the listener hears of it last.
	 */
	public void removeElement(final Element element) {
		if (mElements.contains(element)) {
			ElementView view = element.getElementView();
			mContainer.removeView(view);

			element.onRemove();
			element.detachStage();

			mElements.remove(element);

			if (mListener != null) {
				mListener.onElementRemoved(element);
			}

			mModified = true;
		}
	}

	public Element getElementAtIndex(int index) {
		if (index >= 0 && index < mElements.size()) {
			return mElements.get(index);
		}
		return null;
	}

	public int indexForElement(Element element) {
		for (int i = 0; i < mElements.size(); ++i) {
			Element e = mElements.get(i);
			// Compares by identity, not equals().
			if (e == element) {
				return i;
			}
		}
		return -1;
	}

	public boolean hasElement(int elementType) {
		for (Element e : mElements) {
			if (e.getElementType() == elementType) {
				return true;
			}
		}

		return false;
	}

	public Element getElementByType(int elementType) {
		for (Element e : mElements) {
			if (e.getElementType() == elementType) {
				return e;
			}
		}

		return null;
	}

	/**
	 * Matches are collected first because removeElement changes mElements, which would break the
	 * iteration.
	 */
	public void removeElements(int elementType) {
		ArrayList<Element> removed = new ArrayList<Element>();
		for (Element e : mElements) {
			if (e.getElementType() == elementType) {
				removed.add(e);
			}
		}

		for (Element e : removed) {
			removeElement(e);
		}
	}

	public void update(Element element) {
		if (element != null) {
			ElementView ev = element.getElementView();
			mContainer.measureChild(ev);
			mContainer.layoutChild(ev);
		}
	}

	/**
	 * Every element gets onDestroy before any is removed; removal then goes from the front, firing
	 * onElementRemoved and setting mModified for each.
	 */
	private void onDestroy() {
		for (Element element : mElements) {
			element.onDestroy();
		}

		while (!mElements.isEmpty()) {
			Element element = mElements.get(0);
			removeElement(element);
		}
	}

	public void destroy() {
		onDestroy();
	}

	/**
	 * Moves the element to the front of its z-order group. The first equal z-order can't come
	 * after the element itself, so newIndex is at most oldIndex and removing at oldIndex does not
	 * shift it: [0, 1a, 1b] moving 1b gives [0, 1b, 1a].
	 */
	public void bringElementToBottom(Element element) {
		int oldIndex = mElements.indexOf(element);
		if (oldIndex != -1) {

			int newIndex = getIndexForPrependElement(element);

			if (oldIndex == newIndex) {
				return;
			}

			mElements.remove(oldIndex);
			mElements.add(newIndex, element);

			ElementView view = element.getElementView();
			mContainer.removeView(view);
			// The view keeps its existing layout params when re-added at the new child index.
			mContainer.addView(view, newIndex);

			mModified = true;
		}
	}

	/**
	 * The model is returned even if saveSnapshot returns early for an empty theme id.
	 */
	public Model saveModelAndSnapShot(BitmapTextStore store, Set<Integer> fontIndexSet) {
		StageModel model = (StageModel) save(store, fontIndexSet);
		saveSnapshot(store);
		return model;
	}

	/**
	 * Elements save in list order, so restore re-adds them in the same order. Image paths are read
	 * from the store only after every element has written to it. Only the stage-level flag is
	 * cleared; element flags are reset by setModified(false).
	 */
	@Override
	public Model save(BitmapTextStore store, Set<Integer> fontIndexSet) {
		StageModel model = new StageModel();
		LinkedList<ElementModel> elementModels = new LinkedList<ElementModel>();
		for (Element element : mElements) {
			ElementModel elementModel = (ElementModel) element.save(store, fontIndexSet);
			elementModels.add(elementModel);
		}
		model.setElementModels(elementModels);
		model.setThemeID(mThemeID);
		model.setImagePaths(store.getAllImagePaths());
		model.setTypefaceIndexSet(fontIndexSet);
		mModified = false;
		return model;
	}

	@Override
	public void restore(Model model, BitmapLoader source) {
		if (model != null) {
			// Old elements are dropped directly, without removeElement, so their onRemove and
			// detachStage hooks and the listener are not called; the constructor's background
			// survives only if the model holds one.
			mElements.clear();
			mContainer.removeAllViews();

			StageModel stageModel = (StageModel) model;
			mThemeID = stageModel.getThemeID();
			for (ElementModel elementModel : stageModel.getElementModels()) {
				// Types with no registered class are logged and skipped.
				Class<? extends Element> classObject = ElementClass.forType(elementModel.getElementType());
				if (classObject == null) {
					Logger.info("Count not find ElementClass for type:" + elementModel.getElementType());
					continue;
				}
				
				Log.v("Stage", "restore type: " + elementModel.getElementType() + " class: " + classObject.getName());
				try {
					// Each element class needs a public constructor taking a Context; any failure
					// prints and skips that element only.
					Constructor<? extends Element> con = classObject.getConstructor(Context.class);
					Element element = con.newInstance(mContext);
					// Added before restoring its state so the element is attached and laid out; a
					// later lock-type model replaces an earlier one here.
					addElement(element, elementModel.getElementId());
					element.restore(elementModel, source);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// addElement set the flag for every restored element, so it is cleared once all are
			// added.
			mModified = false;
		}
	}

	private void saveSnapshot(BitmapTextStore store) {

		// Without a theme id there is no file name for the snapshot.
		if (TextUtils.isEmpty(mThemeID)) {
			return;
		}

		// Elements get a chance to change their look for the capture and are restored by the
		// matching post hook, which runs even when no bitmap was drawn.
		for (Element element : mElements) {
			element.onPreSaveSnapshot();
		}

		View container = getStageView();
		container.setDrawingCacheEnabled(true);
		container.buildDrawingCache();
		Bitmap bmp = container.getDrawingCache();
		if (bmp != null) {
			// The full snapshot is always stored at 480 by 854, whatever the stage size; the small
			// snapshot is this image scaled by half.
			Bitmap rescaled = Bitmap.createScaledBitmap(bmp, 480, 854, true);
			store.putImagePath(rescaled, StoragePaths.getSnapshotFile(mThemeID), false);

			Bitmap thumbnail = ImageUtil.scaleBitmap(rescaled, 0.5f);
			store.putImagePath(thumbnail, StoragePaths.getSmallSnapshotFile(mThemeID), false);
			container.destroyDrawingCache();
		}

		for (Element element : mElements) {
			element.onPostSaveSnapshot();
		}
	}

	@Override
	public void onCaptureElementView(ElementView view) {
		// A null view reaches the listener as a null element; with no listener the event is
		// dropped.
		Element element = view == null ? null : view.getElement();
		if (mListener != null) {
			mListener.onCaptureElement(element);
		}
	}
	
	@Override
	public void onClickElementView(ElementView view) {
		Element element = view == null ? null : view.getElement();
		if (mListener != null) {
			mListener.onClickElement(element);
		}
	}

	@Override
	public void onExitRotateOnElementView(ElementView view) {
		Element element = view == null ? null : view.getElement();
		if (mListener != null) {
			mListener.onExitRotateOnElement(element);
		}
	}

	@Override
	public void onEnterRotateOnElementView(ElementView view) {
		Element element = view == null ? null : view.getElement();
		if (mListener != null) {
			mListener.onEnterRotateOnElement(element);
		}
	}

	/**
	 * Unlike the other callbacks, translate and rotate expect a non-null view with an element.
	 */
	@Override
	public void translateElementView(ElementView view, float dx, float dy) {
		Element element = view.getElement();
		element.translate(dx, dy);
	}

	@Override
	public void rotateElementView(ElementView view, float degree) {
		Element element = view.getElement();
		element.rotate(degree);
	}

	@Override
	public void scaleElementView(ElementView view, float factorX, float factorY) {
		Element element = view.getElement();
		if (element != null) {
			element.doScale(factorX, factorY);
		}
	}

	@Override
	public void onRemoveElementView(ElementView view) {
		Element element = view.getElement();
		if (mListener != null) {
			mListener.onRemoveElement(element);
		}
	}

	@Override
	public void onLongPressElementView(ElementView view) {
		Element element = view == null ? null : view.getElement();
		if (mListener != null) {
			mListener.onLongPressElement(element);
		}
	}

	/**
	 * Answers false when no listener is set.
	 */
	@Override
	public boolean shouldForwardTouchEventToCapturedElement(ElementView view) {
		Element element = view == null ? null : view.getElement();
		return mListener != null && mListener.shouldForwardTouchEventToElement(element);
	}

	@Override
	public boolean canCaptureElementView(ElementView view) {
		Element element = view == null ? null : view.getElement();
		return mListener != null && mListener.canCaptureElement(element);
	}

	@Override
	public void didPerformMoveActionOnElementView(ElementView view) {
		Element element = view == null ? null : view.getElement();
		if (mListener != null) {
			mListener.didPerformMoveActionOnElement(element);
		}
	}

	/**
	 * Maps the listener's selected element back to its view, or null.
	 */
	@Override
	public ElementView getSelectedElementView() {
		if (mListener != null) {
			Element element = mListener.getSelectedElement();
			if (element != null) {
				return element.getElementView();
			}
		}
		return null;
	}

	@Override
	public boolean onInterceptTouchEvent(ElementView view, float x, float y) {
		Element ele = view == null ? null : view.getElement();
		return mListener != null && mListener.onInterceptTouchEvent(ele, x, y);
	}

	@Override
	public void onScrollStopped() {
		if (mListener != null) {
			mListener.onScrollStopped();
		}
	}

	@Override
	public boolean ignoreTouchEventOnElementView(ElementView view) {
		Element ele = view == null ? null : view.getElement();
		return mListener != null && mListener.ignoreTouchEventOnElement(ele);
	}

	public BackgroundElement getBackgroundElement() {
		for (Element e : mElements) {
			if (e.getElementType() == ElementType.BACKGROUND) {
				return (BackgroundElement) e;
			}
		}
		return null;
	}

	public BatteryElement getBatteryElement() {
		for (Element e : mElements) {
			// Matches on both type code and class before casting.
			if (e.getElementType() == ElementType.BATTERY && e instanceof BatteryElement) {
				return (BatteryElement) e;
			}
		}
		return null;
	}

	public NotificationBarElement getNotificationBarElement() {
		for (Element e : mElements) {
			if (e.getElementType() == ElementType.NOTIFICATION_BAR && e instanceof NotificationBarElement) {
				return (NotificationBarElement) e;
			}
		}
		return null;
	}
	
	public Element getLolPluginElement() {
		for (Element e : mElements) {
			if (e.getElementType() == ElementType.LOL_PLUGIN) {
				return e;
			}
		}
		return null;
	}
	
	/**
	 * Returns the first element of any lock type; addElement keeps at most one.
	 */
	public Element getLockElement() {
		for (Element e : mElements) {
			if (ElementType.isLockType(e.getElementType())) {
				return e;
			}
		}
		return null;
	}

	public int getWidth() {
		return mWidth;
	}

	public void setWidth(int width) {
		this.mWidth = width;
	}

	public int getHeight() {
		return mHeight;
	}

	public void setHeight(int height) {
		this.mHeight = height;
	}

	public void fitElementInViewport(Element element, int gravity) {
		if (element != null) {
			ElementView ev = element.getElementView();
			mContainer.scrollToFitElementViewInViewport(ev, gravity);
		}
	}

	public void restoreViewport() {
		mContainer.restoreViewport();
	}

	public int getState() {
		return mState;
	}

	/**
	 * Adding the notification bar also removes a battery element; nothing changes if a bar is
	 * already present.
	 */
	public void addNotificationBarElementIfNeeded() {
		if (getNotificationBarElement() == null) {
			addElement(new NotificationBarElement(getContext()));

			// The notification bar replaces the battery element
			BatteryElement battery = getBatteryElement();
			if (battery != null) {
				removeElement(battery);
			}
		}
	}

	public void removeNotificationBarElement() {
		NotificationBarElement notificationBar = getNotificationBarElement();
		if (notificationBar != null) {
			removeElement(notificationBar);
		}
	}

	/**
	 * Only STATE_EDIT puts the container in edition mode; STATE_APPLY and STATE_SET_PASSWORD both
	 * give normal mode.
	 */
	public void setState(int state) {
		mState = state;

		int mode = ElementViewContainer.NORMAL_MODE;

		switch (mState) {
		case STATE_EDIT:
			mode = ElementViewContainer.EDITION_MODE;
			break;
		}

		mContainer.setMode(mode);
	}

	public String getThemeId() {
		return mThemeID;
	}
	
	public void setThemeID(String themeID) {
		mThemeID = themeID;
	}

	/**
	 * True if the stage flag or any element's own flag is set.
	 */
	public boolean isModified() {
		boolean modified = mModified;
		for (Element element : mElements) {
			modified |= element.isModified();
		}
		return modified;
	}

	/**
	 * Clearing also resets every element's flag; setting true marks only the stage.
	 */
	public void setModified(boolean modified) {
		mModified = modified;
		if (!mModified) {
			for (Element element : mElements) {
				element.resetModified();
			}
		}
	}

	public void onBackgroundChanged() {
		if (mListener != null) {
			mListener.onBackgroundChanged();
		}
	}

	public void screenOn() {
		for (Element element : mElements) {
			element.screenOn();
		}
	}

	/**
	 * Runs only when a background element exists and has not changed its image. The file at path
	 * is renamed onto the theme's background file, so on success it no longer exists at path; a
	 * failed rename is only logged.
	 */
	public void reuseBackgroundImageIfAvailable(String path) {
		BackgroundElement bg = getBackgroundElement();
		if (bg != null && !bg.didChangeBackgroundImage()) {
			String target = StoragePaths.getBkgFile(mThemeID);
			File bgFile = new File(path);
			if (bgFile.exists()) {
				Log.v("Stage", "reuse bg image...");
				if (!bgFile.renameTo(new File(target))) {
					Log.e("Stage", "reuseBackgroundImageIfAvailable, rename failed");
				}
			}
		}
	}

	/**
	 * Element arguments may be null when the container reports a null view.
	 */
	public interface Listener {

		public void onExitRotateOnElement(Element element);

		public void onEnterRotateOnElement(Element element);

		public void onRemoveElement(Element element);

		public void onCaptureElement(Element element);
		
		public void onClickElement(Element element);

		public void onElementRemoved(Element element);

		public void onLongPressElement(Element element);

		public boolean shouldForwardTouchEventToElement(Element element);

		public boolean canCaptureElement(Element element);

		public void didPerformMoveActionOnElement(Element element);

		public Element getSelectedElement();

		public boolean onInterceptTouchEvent(Element element, float x, float y);

		public void onScrollStopped();

		public boolean ignoreTouchEventOnElement(Element element);

		public void onBackgroundChanged();
	}
}
