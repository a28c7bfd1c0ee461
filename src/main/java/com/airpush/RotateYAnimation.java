/*
 * Animation that turns a view about its vertical axis from startValue to endValue degrees while
 * moving it along the camera's z axis, pivoting at centerX and centerY. The Camera is created only
 * in initialize, so the framework must initialize the animation before applyTransformation runs.
 */
package com.airpush;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class RotateYAnimation extends Animation
{
  private Camera camera;
  private final float centerX;
  private final float centerY;
  private final float depth;
  private final float endValue;
  private final boolean reverse;
  private final float startValue;

  public RotateYAnimation(float startValue, float endValue, float centerX, float centerY, float depth, boolean reverse)
  {
    this.startValue = startValue;
    this.endValue = endValue;
    this.centerX = centerX;
    this.centerY = centerY;
    this.depth = depth;
    this.reverse = reverse;
  }

  protected void applyTransformation(float interpolatedTime, Transformation paramTransformation)
  {
    // Linear interpolation between the two angles, e.g. start 0 and end 90 at time 0.5 give 45
    // degrees.
    float degrees = interpolatedTime * (this.endValue - this.startValue) + this.startValue;
    Camera localCamera = this.camera;
    Matrix localMatrix = paramTransformation.getMatrix();
    // save and restore keep each frame's translate and rotate from piling up on the shared camera.
    localCamera.save();
    // With reverse the z offset grows from 0 to depth; otherwise it shrinks from depth to 0, e.g.
    // depth 300 at time 0.25 gives 75 versus 225.
    if (this.reverse)
      localCamera.translate(0.0F, 0.0F, this.depth * interpolatedTime);
    else
      localCamera.translate(0.0F, 0.0F, this.depth * (1.0F - interpolatedTime));
    localCamera.rotateY(degrees);
    localCamera.getMatrix(localMatrix);
    localCamera.restore();
    // Moving the pivot to the origin before the rotation and back afterwards makes the turn happen
    // around the given center, not the view's top-left corner.
    localMatrix.preTranslate(-this.centerX, -this.centerY);
    localMatrix.postTranslate(this.centerX, this.centerY);
  }

  public void initialize(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.initialize(paramInt1, paramInt2, paramInt3, paramInt4);
    this.camera = new Camera();
  }
}
