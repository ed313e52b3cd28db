/*
 * Copies the "light_mode" int extra of the current intent onto a PrayLightListActivity's
 * lightMode, keeping its existing value when the extra is missing, after looking up the router's
 * SerializationService.
 */
package com.lanberia.library_weather.wnl.module.pray.light;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class PrayLightListActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PrayLightListActivity substitute = (PrayLightListActivity)target;
    substitute.lightMode = substitute.getIntent().getIntExtra("light_mode", substitute.lightMode);
  }
}
