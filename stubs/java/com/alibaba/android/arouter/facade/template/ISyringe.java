/* Stand-in for arouter-api's ISyringe: the generated X$$ARouter$$Autowired classes fill X's @Autowired fields. */
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
