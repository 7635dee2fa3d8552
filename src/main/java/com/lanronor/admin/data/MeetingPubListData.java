package com.lanronor.admin.data;

/**
 * One meeting notice (commInfo.MeetingPubList): an information item like FalvData, shown on
 * CommInfoShow.aspx too.
 */
public class MeetingPubListData extends FalvData {
}
