package com.alibaba.android.arouter.facade.template;

/** Stand-in for arouter-api's ISyringe: the generated X$$ARouter$$Autowired classes fill X's @Autowired fields. */
public interface ISyringe {
    void inject(Object target);
}
