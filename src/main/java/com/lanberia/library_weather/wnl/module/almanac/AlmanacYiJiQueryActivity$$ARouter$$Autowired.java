/*
 * ARouter injector for AlmanacYiJiQueryActivity. It reads "name" from the extras bundle only when
 * the bundle exists, and "isYiMode" as a boolean extra. Both keep the fields' current values when
 * the extras are missing. It also fetches ARouter's SerializationService.
 */
package com.lanberia.library_weather.wnl.module.almanac;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AlmanacYiJiQueryActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AlmanacYiJiQueryActivity substitute = (AlmanacYiJiQueryActivity)target;
    substitute.name = substitute.getIntent().getExtras() == null ? substitute.name : substitute.getIntent().getExtras().getString("name", substitute.name);
    substitute.isYiMode = substitute.getIntent().getBooleanExtra("isYiMode", substitute.isYiMode);
  }
}
