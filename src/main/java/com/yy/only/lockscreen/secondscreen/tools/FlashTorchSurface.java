/*
 * Uses the camera flash as a torch, with this SurfaceView as the camera's preview target. turnOn
 * opens the camera and sets torch mode only once the surface exists. Before that, it sets
 * togglePending, and surfaceCreated replays the request. turnOff and surfaceDestroyed both stop
 * the preview and release the camera, so it can be opened again.
 */
package com.yy.only.lockscreen.secondscreen.tools;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * FlashLight: This class deals with camera and SurfaceView
 */
public class FlashTorchSurface extends SurfaceView implements
        SurfaceHolder.Callback {
    private SurfaceHolder holder = null;
    private Camera cam = null;
    private boolean togglePending = false;

    public FlashTorchSurface(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setupHolder();
    }

    public FlashTorchSurface(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupHolder();
    }

    public FlashTorchSurface(Context context) {
        super(context);
        setupHolder();
    }

    public final boolean turnOn() {
        boolean ret = true;

        // The deferred case returns true even though the torch is not lit yet.
        if (holder == null) {
            togglePending = true;
        } else {
            try {
                cam = Camera.open();
                cam.setPreviewDisplay(holder);
            } catch (Exception ex) {
                // A camera that opened but could not attach to the surface is released rather than
                // kept open.
                if (cam != null) {
                    cam.release();
                    cam = null;
                }

                return false;
            }

            cam.startPreview();
            Camera.Parameters param = cam.getParameters();
            // Torch mode is applied after startPreview; if the parameters are rejected, turnOff
            // undoes the setup and false is returned.
            param.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

            try {
                cam.setParameters(param);
            } catch (RuntimeException e) {
                e.printStackTrace();
                turnOff();
                ret = false;
            }
        }

        return ret;
    }

    public final void turnOff() {
        // Clearing the pending flag cancels a deferred turnOn that has not yet run.
        togglePending = false;

        if (holder != null && cam != null) {
            Camera.Parameters param = cam.getParameters();
            param.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            try {
                cam.setParameters(param);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            cam.stopPreview();
            cam.release();
            cam = null;
        }
    }

    private void setupHolder() {
        // the field is only set once the surface has been created
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        // Older platform versions need this surface type for a camera preview; newer ones ignore
        // the call.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;

        if (togglePending) {
            togglePending = false;
            turnOn();
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releases the camera without changing the flash parameters or togglePending.
        if (cam != null) {
            cam.stopPreview();
            cam.release();
            cam = null;
        }
    }
}
