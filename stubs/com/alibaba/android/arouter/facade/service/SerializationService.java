// Stand-in for ARouter's SerializationService (com.alibaba.android.arouter.facade.service.SerializationService).
// The app's injectors only fetch it through ARouter.navigation(Class) and call none of its members.
package com.alibaba.android.arouter.facade.service;

public interface SerializationService {
}
