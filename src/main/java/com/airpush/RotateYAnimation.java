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

  public RotateYAnimation(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4, float paramFloat5, boolean paramBoolean)
  {
    this.startValue = paramFloat1;
    this.endValue = paramFloat2;
    this.centerX = paramFloat3;
    this.centerY = paramFloat4;
    this.depth = paramFloat5;
    this.reverse = paramBoolean;
  }

  protected void applyTransformation(float paramFloat, Transformation paramTransformation)
  {
    float f1 = this.startValue;
    float f2 = paramFloat * (this.endValue - this.startValue) + f1;
    float f3 = this.centerX;
    float f4 = this.centerY;
    Camera localCamera = this.camera;
    Matrix localMatrix = paramTransformation.getMatrix();
    localCamera.save();
    if (this.reverse)
      localCamera.translate(0.0F, 0.0F, this.depth * paramFloat);
    else
      localCamera.translate(0.0F, 0.0F, this.depth * (1.0F - paramFloat));
    localCamera.rotateY(f2);
    localCamera.getMatrix(localMatrix);
    localCamera.restore();
    localMatrix.preTranslate(-f3, -f4);
    localMatrix.postTranslate(f3, f4);
  }

  public void initialize(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.initialize(paramInt1, paramInt2, paramInt3, paramInt4);
    this.camera = new Camera();
  }
}
