// Stand-in for ARouter's ISyringe (com.alibaba.android.arouter.facade.template.ISyringe): the interface the
// generated $$ARouter$$Autowired injectors implement.
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
