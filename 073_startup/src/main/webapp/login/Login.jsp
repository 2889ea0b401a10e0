<%@ page contentType="text/html;charset=UTF-8" %><!DOCTYPE html>
<%-- login page (LoginDispatcher /dispatch/login): the container asks for user and password on the first protected page --%>
<html><head><meta charset="UTF-8"/><title>Login - Entry &amp; Repair</title></head>
<body><h1>Entry &amp; Repair</h1>
<p>Log in with your user and password when the browser asks for them.</p>
<p><a href="/quemsg/queues/c">Queues and messages</a></p>
</body></html>
