/*
 * Copies the intent extras of UserFestivalCreateActivity into its annotated fields. The activity
 * triggers this with ARouter.getInstance().inject(this) in onCreate, before any of those fields is
 * read.
 */
package com.lanberia.notepad.module.festival.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanberia.notepad.db.entity.FestivalEntity;

public class UserFestivalCreateActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserFestivalCreateActivity substitute = (UserFestivalCreateActivity)target;
    // The current field value is the default, so a missing int extra leaves 0: create mode and the
    // birthday type.
    substitute.pageType = substitute.getIntent().getIntExtra("arg_page_type", substitute.pageType);
    substitute.festivalType = substitute.getIntent().getIntExtra("arg_festival_type", substitute.festivalType);
    // No default here: a missing extra gives null.
    substitute.festivalEntity = (FestivalEntity) substitute.getIntent().getSerializableExtra("arg_festival_entity");
  }
}
