/*
 * Contract for elements that save themselves into a Model, storing bitmaps and typeface ids, and
 * restore from one.
 */
package com.yy.only.diy;

import com.yy.only.diy.model.Model;
import com.yy.only.utils.BitmapLoader;
import com.yy.only.utils.BitmapTextStore;

import java.util.Set;

public interface IRestorable {
    public Model save(BitmapTextStore bitmapStore, Set<Integer> typefaceIds);

    public void restore(Model model, BitmapLoader bitmapLoader);
}
