/*
 * Screen that is a HeaderActivity titled Group, with all its behaviour inherited.
 */
package com.bravovel.nesw.activity

class GroupActivity : HeaderActivity("Group")
