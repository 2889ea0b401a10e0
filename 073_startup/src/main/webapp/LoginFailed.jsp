<%@ page contentType="text/html;charset=UTF-8" %><!DOCTYPE html>
<%-- login error page (LoginDispatcher /dispatch/error) --%>
<html><head><meta charset="UTF-8"/><title>Login failed - Entry &amp; Repair</title></head>
<body><h1>Login failed</h1>
<p>The user or the password is not correct. <a href="/home/dispatch/login">Try again</a>.</p>
</body></html>
