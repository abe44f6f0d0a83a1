/*
 * Screen that is a HeaderActivity titled History, with all its behaviour inherited.
 */
package com.bravovel.nesw.activity

class HistoryActivity : HeaderActivity("History")
