/*
 * Declares an empty class in the activities package with no members.
 */
package com.elroren.activities;

public class PrivacyPolicyActivity {
}
