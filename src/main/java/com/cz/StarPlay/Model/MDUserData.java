package com.cz.StarPlay.Model;

/** An entry of admin_allow_url; nothing reads its fields. */
public class MDUserData {
}
