package com.yy.only.diy.element.lock;

import java.util.TimerTask;

class PatternLockViewClosure extends TimerTask {

    final PatternLockView view;

    PatternLockViewClosure(PatternLockView _view) {
        super();
        view = _view;
    }

    @Override
    public void run() {
        view.reset();
        view.postInvalidate();
    }

}
