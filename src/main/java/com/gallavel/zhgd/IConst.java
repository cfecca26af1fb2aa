/*
 * Constants for implementers: sex codes "0" to "2" with Chinese labels, and two sets of zero-based
 * index constants, the second without a PROJECT entry.
 */
package com.gallavel.zhgd;

public interface IConst {
    String SEX_BOY = "1";
    String SEX_GIRL = "2";
    String SEX_OTHER = "0";
    String SEX_CN_BOY = "男";
    String SEX_CN_GIRL = "女";
    /**
     * Index 0 holds the same text as SEX_CN_BOY and index 1 the same text as SEX_CN_GIRL.
     */
    String[] SEX = {"男", "女"};

    int ENTAB_ACTIVITY_HOME = 0;
    int ENTAB_ACTIVITY_PROJECT = 1;
    int ENTAB_ACTIVITY_MESSAGE = 2;
    int ENTAB_ACTIVITY_MINE = 3;

    int ENTAB_ACTIVITY_HOME1 = 0;
    int ENTAB_ACTIVITY_MESSAGE1 = 1;
    int ENTAB_ACTIVITY_MINE1 = 2;


}
