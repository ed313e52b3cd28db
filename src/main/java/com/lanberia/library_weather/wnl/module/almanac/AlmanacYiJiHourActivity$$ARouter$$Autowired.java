/*
 * ARouter injector for AlmanacYiJiHourActivity. It copies the int extra "from" into fromType, and
 * keeps the field's current value when the extra is absent. It also fetches the
 * SerializationService from ARouter before touching the target.
 */
package com.lanberia.library_weather.wnl.module.almanac;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AlmanacYiJiHourActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AlmanacYiJiHourActivity substitute = (AlmanacYiJiHourActivity)target;
    substitute.fromType = substitute.getIntent().getIntExtra("from", substitute.fromType);
  }
}
