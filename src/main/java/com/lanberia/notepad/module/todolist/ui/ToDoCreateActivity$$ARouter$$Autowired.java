package com.lanberia.notepad.module.todolist.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ToDoCreateActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    com.lanberia.notepad.module.todolist.ui.ToDoCreateActivity substitute = (com.lanberia.notepad.module.todolist.ui.ToDoCreateActivity)target;
    // The cast is unchecked at compile time, so an "entity" extra of another Serializable type
    // throws ClassCastException here.
    substitute.todoEntity = (com.lanberia.notepad.db.entity.ToDoListEntity)substitute.getIntent().getSerializableExtra("entity");
  }
}
