/*
 * Copies the "targetPosition" int extra from the launching Intent into an
 * AlmanacModernDetailActivity when ARouter injects it.
 */
package com.lanberia.library_weather.wnl.module.almanac;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AlmanacModernDetailActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AlmanacModernDetailActivity substitute = (AlmanacModernDetailActivity)target;
    // A missing extra keeps the current value, 0 by default.
    substitute.targetPosition = substitute.getIntent().getIntExtra("targetPosition", substitute.targetPosition);
  }
}
