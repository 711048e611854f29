/*
 * Row holding the flashlight and camera buttons, plus one torch surface shared by all rows through
 * static fields. initButtons creates the surface once, or detaches the existing one from its
 * parent and adds it here at 1 by 1 pixel. torchOn records the toggled torch state across rows,
 * and releaseTorch turns the torch off and drops the surface.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.yy.only.lockscreen.secondscreen.tools.FlashTorchSurface;
import com.yy.only.tokyoghoul3.R;

public class ToolLineTwo extends LinearLayout {
    /**
     * Static, so the surface and flag outlive any single row until releaseTorch clears them.
     */
    static FlashTorchSurface torchSurface = null;
    static boolean torchOn = false;
    ImageButton flashlightButton;
    PanelContent listener;
    private ImageButton cameraButton;

    public ToolLineTwo(Context context) {
        super(context);
    }

    public ToolLineTwo(Context context, AttributeSet set) {
        super(context, set);
    }

    public ToolLineTwo(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
    }

    public static void releaseTorch() {
        if (torchSurface != null) {
            torchSurface.turnOff();
            torchSurface = null;
            // The flag is reset only when a surface existed; with no surface, torchOn is left
            // unchanged.
            torchOn = false;
        }
    }

    public final void refreshFlashState() {
        // Mirrors the shared flag, not a hardware reading, and needs initButtons to have found the
        // button.
        flashlightButton.setSelected(torchOn);
    }

    public final void initButtons(PanelContent content) {
        listener = content;
        if (torchSurface == null) {
            torchSurface = new FlashTorchSurface(getContext());
            torchSurface.setBackgroundColor(getResources().getColor(R.color.black));
        } else {
            ((ViewGroup) torchSurface.getParent()).removeView(torchSurface);
        }
        // A view can have only one parent, so the shared surface is detached above before it is
        // added to this row.
        addView(torchSurface, new RelativeLayout.LayoutParams(1, 1));
        flashlightButton = (ImageButton) findViewById(R.id.tool_flashlight);
        flashlightButton.setOnClickListener(new FlashlightClickListener(this));
        cameraButton = (ImageButton) findViewById(R.id.tool_camera);
        cameraButton.setOnClickListener(new CameraClickListener(this));
    }

}
