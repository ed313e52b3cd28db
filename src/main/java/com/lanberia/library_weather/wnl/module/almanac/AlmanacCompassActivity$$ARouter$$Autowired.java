/*
 * Copies the "type" and "dateType" int extras from the launching Intent into an
 * AlmanacCompassActivity's fields when ARouter injects it, after fetching ARouter's
 * SerializationService.
 */
package com.lanberia.library_weather.wnl.module.almanac;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AlmanacCompassActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AlmanacCompassActivity substitute = (AlmanacCompassActivity)target;
    // When an extra is absent, the field keeps its current value, so the declared defaults 0 and 2
    // remain.
    substitute.initialType = substitute.getIntent().getIntExtra("type", substitute.initialType);
    substitute.initialDateType = substitute.getIntent().getIntExtra("dateType", substitute.initialDateType);
  }
}
