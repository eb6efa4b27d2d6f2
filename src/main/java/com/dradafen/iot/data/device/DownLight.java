/*
 * Device state for a dimmable colour light: on top of BaseDeviceState it keeps the current hsl
 * string, lightness, temp, scene and mode through plain accessors, reports on only when the
 * inherited status is exactly 1, and stamps the inherited type with the LIGHT_CW child-type index.
 */
package com.dradafen.iot.data.device;

import com.dradafen.iot.manager.pid.ProductChildType;

public class DownLight extends BaseDeviceState {
  /**
   * hsl : string 当前Hsl值
   * lightness : int 当前Lightness亮度值
   * temp : int 当前Temp颜色值
   * mode : int 当前Mode模式
   * scene : int 当前预置场景系数
   */

  private String hsl;
  private int lightness;
  private int temp;
  private int scene;
  private int mode;

  @Override
  public boolean isOnOff() {
    // Status 0, any other code, or an unset default all read as off.
    return getStatus() == 1;
  }

  @Override
  public void initType() {
    type = ProductChildType.LIGHT_CW.getIndex();
  }

  public String getHsl() {
    return hsl;
  }

  public void setHsl(String hsl) {
    this.hsl = hsl;
  }

  public int getLightness() {
    return lightness;
  }

  public void setLightness(int lightness) {
    this.lightness = lightness;
  }

  public int getTemp() {
    return temp;
  }

  public void setTemp(int temp) {
    this.temp = temp;
  }

  public int getScene() {
    return scene;
  }

  public void setScene(int scene) {
    this.scene = scene;
  }

  public int getMode() {
    return mode;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }
}
