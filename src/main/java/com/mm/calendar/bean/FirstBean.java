package com.mm.calendar.bean;

/**
 * List item type of FirstModel.getListData; it carries no fields.
 */
public class FirstBean {
}
