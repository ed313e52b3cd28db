/*
 * Copies the "wish_id" and "from" int extras of the launching intent onto a
 * PrayLightDetailActivity, after first looking up the router's SerializationService.
 */
package com.lanberia.library_weather.wnl.module.pray.light;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class PrayLightDetailActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PrayLightDetailActivity substitute = (PrayLightDetailActivity)target;
    // The field's current value is the default, so a missing extra leaves the field unchanged,
    // which is 0 for a freshly created activity.
    substitute.wishId = substitute.getIntent().getIntExtra("wish_id", substitute.wishId);
    substitute.from = substitute.getIntent().getIntExtra("from", substitute.from);
  }
}
