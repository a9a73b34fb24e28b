// Stand-in for the leonids particle library (com.plattysoft.leonids.ParticleSystem), which no registry here serves:
// shoots copies of a drawable from the centre of an anchor view over the activity's content, each moving at a
// speed and angle from the set ranges, scaled within the set range, and removed after its time to live.
package com.plattysoft.leonids;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

public class ParticleSystem {

    private final Activity activity;
    private final int maxParticles;
    private final int drawableRes;
    private final long timeToLive;
    private final Random random = new Random();
    private float speedMin, speedMax, scaleMin = 1f, scaleMax = 1f;
    private int angleMin, angleMax;

    public ParticleSystem(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableRes = drawableRes;
        this.timeToLive = timeToLive;
    }

    /** Speeds in pixels per millisecond, angles in degrees clockwise from the x axis. */
    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        this.angleMin = minAngle;
        this.angleMax = maxAngle;
        return this;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        this.scaleMin = minScale;
        this.scaleMax = maxScale;
        return this;
    }

    public void oneShot(View emitter, int numParticles) {
        ViewGroup parent = activity.findViewById(android.R.id.content);
        int[] emitterPos = new int[2];
        int[] parentPos = new int[2];
        emitter.getLocationInWindow(emitterPos);
        parent.getLocationInWindow(parentPos);
        float centreX = emitterPos[0] - parentPos[0] + emitter.getWidth() / 2f;
        float centreY = emitterPos[1] - parentPos[1] + emitter.getHeight() / 2f;
        for (int i = 0; i < Math.min(numParticles, maxParticles); i++) {
            Drawable drawable = activity.getResources().getDrawable(drawableRes);
            final ImageView particle = new ImageView(activity);
            particle.setImageDrawable(drawable);
            parent.addView(particle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            particle.setX(centreX - drawable.getIntrinsicWidth() / 2f);
            particle.setY(centreY - drawable.getIntrinsicHeight() / 2f);
            float scale = scaleMin + random.nextFloat() * (scaleMax - scaleMin);
            particle.setScaleX(scale);
            particle.setScaleY(scale);
            double angle = Math.toRadians(angleMin + random.nextInt(angleMax - angleMin + 1));
            float distance = (speedMin + random.nextFloat() * (speedMax - speedMin)) * timeToLive;
            particle.animate()
                    .translationXBy((float) (Math.cos(angle) * distance))
                    .translationYBy((float) (Math.sin(angle) * distance))
                    .setDuration(timeToLive)
                    .setInterpolator(new LinearInterpolator())
                    .withEndAction(() -> parent.removeView(particle))
                    .start();
        }
    }
}
