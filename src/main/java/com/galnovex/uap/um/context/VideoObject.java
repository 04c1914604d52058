package com.galnovex.uap.um.context;

public class VideoObject {
}
