// Stand-in for the analytics SDK's scenario type (Umeng MobclickAgent.EScenarioType), under the
// short name the splash screen uses; only the value it passes.
package com.c.a;

public enum c {
    E_UM_NORMAL
}
